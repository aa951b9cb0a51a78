// Stand-in for the custom-tabs helper library under the obfuscated name the code calls (g.i.c.a.a_2):
// a(context, intent, uri, fallback) opens the page in a browser's custom tab when a browser on the
// device offers custom tabs, and hands it to the fallback otherwise; a_3 is that fallback.
package g.i.c.a;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

public final class a_2 {

    public interface a_3 {
        void a(Context context, Uri uri);
    }

    private a_2() {
    }

    public static void a(Context context, CustomTabsIntent customTabsIntent, Uri uri, a_3 fallback) {
        String browser = CustomTabsClient.getPackageName(context, null);
        if (browser == null) {
            if (fallback != null) {
                fallback.a(context, uri);
            }
            return;
        }
        customTabsIntent.intent.setPackage(browser);
        customTabsIntent.launchUrl(context, uri);
    }
}
