package diagnostics;

import android.util.Log;

/**
 * Logger of the web view bridge: each line carries a level flag and a numeric event code (for
 * example 2402 for a page load error) with an optional detail text.
 */
public final class Logger2 {

    private static final String TAG = "WebBridge";

    private Logger2() {
    }

    /**
     * Levels are flags: 2 error, 4 warning, 8 info, 16 debug; anything else is verbose.
     */
    public static void log(int level, int code, String message) {
        int priority;
        switch (level) {
            case 2:
                priority = Log.ERROR;
                break;
            case 4:
                priority = Log.WARN;
                break;
            case 8:
                priority = Log.INFO;
                break;
            case 16:
                priority = Log.DEBUG;
                break;
            default:
                priority = Log.VERBOSE;
                break;
        }
        Log.println(priority, TAG, message == null ? String.valueOf(code) : code + ": " + message);
    }
}
