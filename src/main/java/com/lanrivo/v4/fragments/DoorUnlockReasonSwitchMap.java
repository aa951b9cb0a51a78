/*
 * Builds a table once, at class initialization, that maps the ordinal of each listed
 * DetailedDidNotUnlockReason to a case number from 1 to 5.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.mobilekey.Assaabloy.PayloadHelper.DetailedDidNotUnlockReason;

public final class DoorUnlockReasonSwitchMap {
    /**
     * The array is sized by values().length, so every constant has a slot. Constants not listed
     * below keep the default 0, which matches no case number.
     */
    public static final int[] $SwitchMap$com$Hyatt$hyt$mobilekey$Assaabloy$PayloadHelper$DetailedDidNotUnlockReason = new int[DetailedDidNotUnlockReason.values().length];

    static {
        // Slots are indexed by ordinal() at load time, so the table stays correct if the enum's
        // constants are reordered; for example, DoorUnitDeadBoltedGuest maps to 2 wherever it
        // sits.
        $SwitchMap$com$Hyatt$hyt$mobilekey$Assaabloy$PayloadHelper$DetailedDidNotUnlockReason[DetailedDidNotUnlockReason.DoorUnitDeadBolted.ordinal()] = 1;
        $SwitchMap$com$Hyatt$hyt$mobilekey$Assaabloy$PayloadHelper$DetailedDidNotUnlockReason[DetailedDidNotUnlockReason.DoorUnitDeadBoltedGuest.ordinal()] = 2;
        $SwitchMap$com$Hyatt$hyt$mobilekey$Assaabloy$PayloadHelper$DetailedDidNotUnlockReason[DetailedDidNotUnlockReason.DoorUnitDeadBoltedFamily.ordinal()] = 3;
        $SwitchMap$com$Hyatt$hyt$mobilekey$Assaabloy$PayloadHelper$DetailedDidNotUnlockReason[DetailedDidNotUnlockReason.GuestCardOverridden.ordinal()] = 4;
        $SwitchMap$com$Hyatt$hyt$mobilekey$Assaabloy$PayloadHelper$DetailedDidNotUnlockReason[DetailedDidNotUnlockReason.GuestCardOverridden_v2.ordinal()] = 5;
    }
}
