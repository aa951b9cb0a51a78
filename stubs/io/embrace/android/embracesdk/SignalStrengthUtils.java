// Stand-in for the Embrace SDK's SignalStrengthUtils: the level (0-4) of a radio signal sample.
package io.embrace.android.embracesdk;

import android.content.Context;

final class SignalStrengthUtils {
    SignalStrengthUtils(Context context) {
    }

    int getLevel(android.telephony.SignalStrength signalStrength) {
        return signalStrength == null ? 0 : signalStrength.getLevel();
    }
}
