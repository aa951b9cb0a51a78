// Stand-in for the Embrace SDK's remote Config: only the signal strength switch is read.
package io.embrace.android.embracesdk;

final class Config {
    private final Boolean signalStrengthEnabled;

    Config(Boolean signalStrengthEnabled) {
        this.signalStrengthEnabled = signalStrengthEnabled;
    }

    Boolean getSignalStrengthEnabled() {
        return signalStrengthEnabled != null ? signalStrengthEnabled : Boolean.FALSE;
    }
}
