/*
 * Chrome client that writes one log entry for each browser callback and then falls back to the
 * default WebChromeClient behaviour, so dialogs, permissions, windows and storage work as they
 * would without it. Each callback has its own event code, and most log no payload. Only the
 * ConsoleMessage variant logs the text, line and source. Progress changes are passed through
 * without a log entry.
 */
package webview;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import app.text.SdkInfo;
import diagnostics.Logger2;

public class LoggingChromeClient extends WebChromeClient {

    @Override
    public void onCloseWindow(WebView view) {
        Logger2.log(16, 2508, null);
        super.onCloseWindow(view);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        Logger2.log(16, 2520, null);
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger2.log(16, 2521, SdkInfo.nullToEmpty(consoleMessage.message()) + "- " + consoleMessage.lineNumber() + " of " + SdkInfo.nullToEmpty(consoleMessage.sourceId()));
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                  Message resultMsg) {
        Logger2.log(16, 2506, null);

        // The default returns false, so no new window is created for the page.
        return super.onCreateWindow(
                view,
                isDialog,
                isUserGesture,
                resultMsg
        );
    }

    @Override
    public void onExceededDatabaseQuota(
            String url,
            String databaseIdentifier,
            long currentQuota,
            long estimatedSize,
            long totalUsedQuota,
            WebStorage.QuotaUpdater quotaUpdater) {
        Logger2.log(16, 2513, null);
        // Nothing here changes the quota; the platform's default handling decides.
        super.onExceededDatabaseQuota(
                url,
                databaseIdentifier,
                currentQuota,
                estimatedSize,
                totalUsedQuota,
                quotaUpdater);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        Logger2.log(16, 2516, null);
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(
            String origin,
            GeolocationPermissions.Callback callback) {
        Logger2.log(16, 2515, null);
        // The base implementation does not invoke the callback, so the geolocation request is left
        // unanswered.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        Logger2.log(16, 2505, null);

        super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Logger2.log(16, 2509, null);


        // The default returns false, which lets the WebView handle the alert itself.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        Logger2.log(16, 2512, null);

        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        Logger2.log(16, 2510, null);

        // The confirm, prompt, alert and beforeunload handlers each log their own code and return
        // the base result unchanged.
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(
            WebView view,
            String url,
            String message,
            String defaultValue,
            JsPromptResult result) {
        Logger2.log(16, 2511, null);
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsTimeout() {
        Logger2.log(16, 2519, null);
        return super.onJsTimeout();
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        Logger2.log(16, 2517, null);

        // The default implementation denies the request, so the page is granted no extra
        // permissions.
        super.onPermissionRequest(request);
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        Logger2.log(16, 2518, null);

        super.onPermissionRequestCanceled(request);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // This is the only callback left unlogged, so progress updates produce no entries.
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReachedMaxAppCacheSize(
            long requiredStorage,
            long quota,
            WebStorage.QuotaUpdater quotaUpdater) {
        Logger2.log(16, 2514, null);
        super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        Logger2.log(16, 2501, null);


        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        Logger2.log(16, 2500, null);
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        Logger2.log(16, 2502, null);


        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onRequestFocus(WebView view) {
        Logger2.log(16, 2507, null);

        super.onRequestFocus(view);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        Logger2.log(16, 2504, null);


        // This overload and the two-argument one below log different codes, so the log shows which
        // variant the platform called.
        super.onShowCustomView(view, requestedOrientation, callback);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        Logger2.log(16, 2503, null);


        super.onShowCustomView(view, callback);
    }
}
