package com.Ralmemex.hyt.mobilekey.Assaabloy.PayloadHelper;

/**
 * Why a lock refused to open, as the two-byte reason code of a Standard reader result payload.
 */
public enum DetailedDidNotUnlockReason {
    NotApplicable(-1),
    NoAccessToThisRoom(0x0001),
    DoorUnitDeadBolted(0x0002),
    DoorUnitDeadBoltedGuest(0x0003),
    DoorUnitDeadBoltedFamily(0x0004),
    GuestCardOverridden(0x0005),
    GuestCardOverridden_v2(0x0006);

    private final int value;

    DetailedDidNotUnlockReason(int value) {
        this.value = value;
    }

    /**
     * A code no constant holds maps to NotApplicable.
     */
    public static DetailedDidNotUnlockReason fromInt(int value) {
        for (DetailedDidNotUnlockReason reason : values()) {
            if (reason.value == value) {
                return reason;
            }
        }
        return NotApplicable;
    }
}
