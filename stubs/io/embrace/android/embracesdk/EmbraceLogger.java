// Stand-in for the Embrace SDK's internal logger: writes to the device log under "Embrace".
package io.embrace.android.embracesdk;

import android.util.Log;

final class EmbraceLogger {

    private EmbraceLogger() {
    }

    static void logDebug(String message) {
        Log.d("Embrace", message);
    }

    static void logDebug(String message, Throwable throwable) {
        Log.d("Embrace", message, throwable);
    }
}
