// Stand-in for the Embrace SDK's SignalStrength sample: the radio's level (0-4) at one moment.
package io.embrace.android.embracesdk;

final class SignalStrength {
    final int level;
    final long timestamp;

    private SignalStrength(int level, long timestamp) {
        this.level = level;
        this.timestamp = timestamp;
    }

    static SignalStrength of(android.telephony.SignalStrength signalStrength) {
        return new SignalStrength(signalStrength.getLevel(), System.currentTimeMillis());
    }
}
