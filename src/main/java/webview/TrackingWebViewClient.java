/*
 * WebViewClient that logs navigation events and, after each page finishes, injects a script that
 * hands the page's message to the localJS bridge. It turns load failures into a reportError call.
 * All three error paths share the errorReported flag, so once one failure has been reported, later
 * ones are only logged or dropped. Failures whose URL contains about:blank are logged but not
 * reported. A page start may first run the Embrace pre-hook, depending on whether getHookToken
 * still equals the static hookToken.
 */
package webview;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.embrace.android.embracesdk.WebViewClientSwazzledHooks;

import app.text.SdkInfo;
import diagnostics.Logger2;

import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

public class TrackingWebViewClient extends WebViewClient {

    public ErrorSink listener;
    /**
     * The host is passed as the first argument of every reportError call from this client.
     */
    public String host;
    /**
     * The field is static, so all instances compare against the same value. getHookToken returns
     * this field, so the pre-hook runs unless a subclass overrides getHookToken.
     */
    static long hookToken = 1343651895L;

    /**
     * Set to true just before the first reportError call and never reset, so later failures on
     * this instance are not reported.
     */
    public AtomicBoolean errorReported = new AtomicBoolean();

    public TrackingWebViewClient(ErrorSink listener, String host) {
        this.listener = listener;
        this.host = host;
        errorReported.set(false);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The Embrace hook runs only while the token is unchanged
        if (getHookToken() != hookToken) {
            logPageStarted(view, url, favicon);
        } else {
            // The pre-hook runs before the log entry and the base call, so it sees the page start
            // first.
            WebViewClientSwazzledHooks._preOnPageStarted(view, url, favicon);
            logPageStarted(view, url, favicon);
        }
    }

    private void logPageStarted(WebView view, String url, Bitmap favicon) {
        Logger2.log(16, 2404, SdkInfo.nullToEmpty(url));
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        Logger2.log(16, 2406, SdkInfo.nullToEmpty(url));

        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger2.log(16, 2405, SdkInfo.nullToEmpty(view.getOriginalUrl()) + "  - " + SdkInfo.nullToEmpty(view.getUrl()) + " - " + view.getSettings());

        // This runs inside the page. If window.KPSDK.message already exists, it goes to the bridge
        // at once. Otherwise a message listener forwards every later postMessage payload, so one
        // page can call pMessage several times. The name localJS must match the one registered
        // with addJavascriptInterface.
        view.loadUrl("javascript:(function() { " +
                "if (window.KPSDK && window.KPSDK.message) {" +
                "   localJS.pMessage(window.KPSDK.message);" +
                "} else {" +
                "   window.addEventListener('message', function(evt) { localJS.pMessage(evt.data); });" +
                "}" +
                "})()");


        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Legacy callback: it reports the first failure with the failing URL and applies no
        // about:blank filter, unlike the newer overload.
        Logger2.log(2, 2402, "Error  = " + errorCode + " , Description = " + SdkInfo.nullToEmpty(description) + " - URL = " + SdkInfo.nullToEmpty(failingUrl));
        if (!errorReported.get()) {
            errorReported.set(true);
            listener.reportError(host, SdkInfo.nullToEmpty(failingUrl), " Description - " + SdkInfo.nullToEmpty(description));
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

        // This starts from the view's URL. On Lollipop and later it is replaced by the request
        // URL, which then decides the about:blank check.
        String tmpUrl = SdkInfo.nullToEmpty(view.getUrl());

        StringBuffer desc = new StringBuffer();
        desc.append(" ViewURL = " + (view.getUrl() == null ? "<NO_URL>" : SdkInfo.nullToEmpty(view.getUrl().toString())));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tmpUrl = request.getUrl() == null ? "<NO_URL>" : SdkInfo.nullToEmpty(request.getUrl().toString());

            desc.append(" - URL = " + (request.getUrl() == null ? "<NO_URL>" : SdkInfo.nullToEmpty(request.getUrl().toString())));

            // The error code and description are read only on Marshmallow and later; on older
            // versions the description holds just the URLs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                desc.append(" - Error code = " + (error == null ? " NO ERROR CODE" : error.getErrorCode()));
                desc.append(" - Description = " + (error == null ? " NO DESCRIPTION" : error.getDescription()));

            }
        }

        // For example, a failed subresource whose request URL is about:blank is only logged. Any
        // other first failure is reported with the view URL, not the request URL.
        if (tmpUrl.contains("about:blank")) {
            Logger2.log(2, 2402, SdkInfo.nullToEmpty(desc.toString()));
        } else if (!errorReported.get()) {
            errorReported.set(true);
            listener.reportError(host, view.getUrl() == null ? "<NO_URL>" : SdkInfo.nullToEmpty(view.getUrl().toString()), SdkInfo.nullToEmpty(desc.toString()));
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            String tmpUrl = view.getUrl() == null ? "<NO_URL>" : SdkInfo.nullToEmpty(view.getUrl().toString());

            StringBuffer desc = new StringBuffer();
            desc.append(" ViewURL = " + (view.getUrl() == null ? "<NO_URL>" : SdkInfo.nullToEmpty(view.getUrl().toString())));

            // Only HTTP 400 responses are logged or reported; other status codes produce nothing.
            // Unlike onReceivedError, the about:blank check here uses the view's URL.
            if (errorResponse.getStatusCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
                Logger2.log(2, 2403, errorResponse.getStatusCode() + "  " + errorResponse.getResponseHeaders());

                desc.append(" - Error code = " + errorResponse.getStatusCode());
                desc.append(" - Description = " + SdkInfo.nullToEmpty(errorResponse.getReasonPhrase()));
                if (tmpUrl.contains("about:blank")) {
                    Logger2.log(2, 2402, SdkInfo.nullToEmpty(desc.toString()));
                } else if (!errorReported.get()) {
                    errorReported.set(true);
                    listener.reportError(host, view.getUrl() == null ? "<NO_URL>" : SdkInfo.nullToEmpty(view.getUrl().toString()), SdkInfo.nullToEmpty(desc.toString()));
                }
            }
        }
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The base result is returned unchanged, so requests load as they normally would.
        WebResourceResponse res = super.shouldInterceptRequest(view, request);
        return res;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The default returns false, so the WebView goes on to load the URL itself.
        Logger2.log(16, 2401, SdkInfo.nullToEmpty(url));

        return super.shouldOverrideUrlLoading(view, url);
    }

    public long getHookToken() {
        return hookToken;
    }
}
