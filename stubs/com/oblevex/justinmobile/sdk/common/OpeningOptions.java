// Stand-in for the lock vendor's SDK (Salto JustIN Mobile): options of a lock opening.
package com.oblevex.justinmobile.sdk.common;

public class OpeningOptions {
    private final int turnOffTime;

    private OpeningOptions(Builder builder) {
        this.turnOffTime = builder.turnOffTime;
    }

    public int getTurnOffTime() {
        return turnOffTime;
    }

    public static class Builder {
        private int turnOffTime;

        public Builder setTurnOffTime(int turnOffTime) {
            this.turnOffTime = turnOffTime;
            return this;
        }

        public OpeningOptions build() {
            return new OpeningOptions(this);
        }
    }
}
