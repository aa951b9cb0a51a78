/*
 * Exposes one method to page JavaScript that logs each message and, when a sender is set, forwards
 * the message with elapsedNanos converted to milliseconds.
 */
package webview;

import android.webkit.JavascriptInterface;

import diagnostics.Logger2;

import java.util.concurrent.TimeUnit;

public class JsBridge {
    public long elapsedNanos;
    public BeaconSender target;

    public JsBridge(BeaconSender target) {
        this.target = target;
    }

    @JavascriptInterface
    public void pMessage(String message) {
        Logger2.log(8, 2800, message);
        if (target != null) {
            Long elapsedMillis = Long.valueOf(TimeUnit.MILLISECONDS.convert(elapsedNanos, TimeUnit.NANOSECONDS));
            target.submit(message, elapsedMillis);
        }
    }
}
