package com.Ralmemex.hyt.mobilekey.Assaabloy.PayloadHelper;

/**
 * Why a lock opened, as the two-byte reason code of a Standard reader result payload.
 */
public enum DetailedUnlockReason {
    NotApplicable(-1);

    private final int value;

    DetailedUnlockReason(int value) {
        this.value = value;
    }

    /**
     * A code no constant holds maps to NotApplicable.
     */
    public static DetailedUnlockReason fromInt(int value) {
        for (DetailedUnlockReason reason : values()) {
            if (reason.value == value) {
                return reason;
            }
        }
        return NotApplicable;
    }
}
