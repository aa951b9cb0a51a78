/*
 * Builds two separate tables with the same contents at class load, mapping the six listed TierType
 * constants, CARD through LGLO, to case numbers 1 through 6.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.models.member.TierType;

public final class TierTypeSwitchMap {
    /**
     * The table is sized by values().length, so any TierType constant beyond those six keeps the
     * default 0 in both tables.
     */
    public static final int[] $SwitchMap$com$hyt$v4$models$member$TierType = new int[TierType.values().length];
    public static final int[] $SwitchMap$com$hyt$v4$models$member$TierType$;

    static {
        $SwitchMap$com$hyt$v4$models$member$TierType[TierType.CARD.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$models$member$TierType[TierType.MEMB.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$models$member$TierType[TierType.DISV.ordinal()] = 3;
        $SwitchMap$com$hyt$v4$models$member$TierType[TierType.EXPL.ordinal()] = 4;
        $SwitchMap$com$hyt$v4$models$member$TierType[TierType.GLOB.ordinal()] = 5;
        $SwitchMap$com$hyt$v4$models$member$TierType[TierType.LGLO.ordinal()] = 6;
        // The second table is a new array, not an alias of the first, so changing one leaves the
        // other intact; for example, GLOB maps to 5 in each.
        $SwitchMap$com$hyt$v4$models$member$TierType$ = new int[TierType.values().length];
        $SwitchMap$com$hyt$v4$models$member$TierType$[TierType.CARD.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$models$member$TierType$[TierType.MEMB.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$models$member$TierType$[TierType.DISV.ordinal()] = 3;
        $SwitchMap$com$hyt$v4$models$member$TierType$[TierType.EXPL.ordinal()] = 4;
        $SwitchMap$com$hyt$v4$models$member$TierType$[TierType.GLOB.ordinal()] = 5;
        $SwitchMap$com$hyt$v4$models$member$TierType$[TierType.LGLO.ordinal()] = 6;
    }
}
