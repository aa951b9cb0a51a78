// Stand-in for an outside SDK's session manager under the obfuscated name the code calls (g.i.c.c.a_2):
// the app starts it once at launch with c(context). A plain stand-in: it keeps the application context
// it was started with; there is no outside session service to open.
package g.i.c.c;

import android.content.Context;

public class a_2 {

    private Context context;

    public void c(Context context) {
        this.context = context.getApplicationContext();
    }
}
