/*
 * Base for receivers of page messages: it keeps the target URL, logs its host when the URL is
 * non-null, and leaves submit to subclasses.
 */
package webview;

import diagnostics.Logger2;

import java.net.URL;

public abstract class BeaconSender {
    public URL url;

    public BeaconSender(URL url) {
        super();
        if (url != null) {
            Logger2.log(8, 2600, url.getHost());
        }
        this.url = url;
    }

    public URL getUrl() {
        return url;
    }

    public abstract void submit(String message, long elapsedMillis);
}
