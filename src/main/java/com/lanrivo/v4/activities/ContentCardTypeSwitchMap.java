/*
 * Lookup table from ContentCardType to switch case numbers, filled once when the class is loaded.
 */
package com.lanrivo.v4.activities;

import com.lanrivo.v4.models.stay.ContentCardType;

public final class ContentCardTypeSwitchMap {
    /**
     * Indexed by ordinal. The three listed constants get 1, 2 and 3 in order, and any other
     * constant stays 0.
     */
    public static final int[] $SwitchMap$com$hyt$v4$models$stay$ContentCardType = new int[ContentCardType.values().length];

    static {
        $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.HEADSPACE_REFLECT.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.HEADSPACE_SLEEP.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.HEADSPACE_UNWIND.ordinal()] = 3;
    }
}
