package app.text;

/**
 * Text helpers of the web view bridge.
 */
public final class SdkInfo {

    private SdkInfo() {
    }

    /** A null text becomes "", so it can be joined into log lines. */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
