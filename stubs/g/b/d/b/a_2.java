// Stand-in for the ID-document capture SDK's facial match data (obfuscated g.b.d.b.a_2): holds the
// face cut from the document (a) and the selfie (b) to compare.
package g.b.d.b;

import android.graphics.Bitmap;

public class a_2 {
    public Bitmap a;
    public Bitmap b;
}
