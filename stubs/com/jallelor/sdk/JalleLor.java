// Stand-in for the face-liveness SDK's entry class (com.jallelor.sdk.JalleLor), under the obfuscated
// member names the code calls: h registers the listener, f starts a scan against the liveness
// server URL with the session token, j unregisters; b() gives the options. The phone's front camera
// is a device: this plain stand-in "scans" by reporting capture progress and then the finished scan
// with its token (the server, not the phone, decides pass or fail from that token). A scan without
// URL or token fails with an error, and one started with no listener is dropped.
package com.jallelor.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class JalleLor {

    /** Scan listener: t cancelled, v success (token), e error, u progress (0..1, message), f failure. */
    public interface a_2 {
        void t();

        void v(String token);

        void e(JalleLorException e);

        void u(double progress, String message);

        void f(String reason, String feedback);
    }

    public enum Filter {
        CLASSIC,
        SHADED,
        VIBRANT
    }

    /** UI options: a full screen, b filter, h title, n show screenshots. */
    public static final class UiOptions {
        public boolean a = true;
        public Filter b = Filter.SHADED;
        public String h = "";
        public boolean n = false;
    }

    /** Scan options; a holds the UI options. */
    public static final class Options {
        public final UiOptions a = new UiOptions();
    }

    private static a_2 listener;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private JalleLor() {
    }

    public static Options b() {
        return new Options();
    }

    public static void h(a_2 scanListener) {
        listener = scanListener;
    }

    public static void j() {
        listener = null;
    }

    public static void f(Context context, final String serverUrl, final String token, Options options) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                a_2 current = listener;
                if (current == null) {
                    return;
                }
                if (serverUrl == null || serverUrl.isEmpty() || token == null || token.isEmpty()) {
                    current.e(new JalleLorException("No liveness server or token"));
                    return;
                }
                current.u(0.5, "Capturing");
                current.u(1.0, "Streaming");
                current.v(token);
            }
        });
    }
}
