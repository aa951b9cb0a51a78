// Stand-in for the Embrace SDK's WebView instrumentation hook (io.embrace.android.embracesdk.WebViewClientSwazzledHooks):
// records each page start as a breadcrumb in the local log.
package io.embrace.android.embracesdk;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

public final class WebViewClientSwazzledHooks {

    private WebViewClientSwazzledHooks() {
    }

    public static void _preOnPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d("Embrace", "webview " + url);
    }
}
