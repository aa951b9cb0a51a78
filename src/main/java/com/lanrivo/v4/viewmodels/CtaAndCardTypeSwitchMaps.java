/*
 * Maps enum constants to small case numbers so switches can branch on these int values instead of
 * on ordinals directly. Each array is sized to its enum's values() and indexed by ordinal, and a
 * constant's slot holds its case number. Slots left unset stay 0, which matches no case.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.models.stay.ContentCardType;
import com.lanrivo.v4.widgets.StayViewActionsV4;

/**
 * Ordinal lookup tables for switches over {@link StayViewActionsV4.Cta} and {@link ContentCardType}.
 */
public final class CtaAndCardTypeSwitchMaps {
    /**
     * For example, the slot at CHECK_OUT.ordinal() holds 2, so a switch on this array reaches the
     * CHECK_OUT branch as case 2.
     */
    public static final int[] $SwitchMap$com$hyt$v4$widgets$StayViewActionsV4$Cta = new int[StayViewActionsV4.Cta.values().length];
    public static final int[] $SwitchMap$com$hyt$v4$models$stay$ContentCardType;

    static {
        $SwitchMap$com$hyt$v4$widgets$StayViewActionsV4$Cta[StayViewActionsV4.Cta.CHECK_IN.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$widgets$StayViewActionsV4$Cta[StayViewActionsV4.Cta.CHECK_OUT.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$widgets$StayViewActionsV4$Cta[StayViewActionsV4.Cta.ADD_ON.ordinal()] = 3;
        $SwitchMap$com$hyt$v4$widgets$StayViewActionsV4$Cta[StayViewActionsV4.Cta.ROOM_NUMBER.ordinal()] = 4;
        $SwitchMap$com$hyt$v4$widgets$StayViewActionsV4$Cta[StayViewActionsV4.Cta.LIVE_CHAT.ordinal()] = 5;
        $SwitchMap$com$hyt$v4$widgets$StayViewActionsV4$Cta[StayViewActionsV4.Cta.UPGRADE.ordinal()] = 6;
        // Created here rather than at its declaration, before any writes into it.
        $SwitchMap$com$hyt$v4$models$stay$ContentCardType = new int[ContentCardType.values().length];
        $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.HEADSPACE_REFLECT.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.HEADSPACE_SLEEP.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.HEADSPACE_UNWIND.ordinal()] = 3;
    }
}
