/*
 * Holds two lookup tables, each indexed by a TierType ordinal, that give the case number a switch
 * over TierType uses. The static block fills both once, when the class is first used.
 */
package com.lanrivo.v4.models.display;

import com.lanrivo.v4.models.member.TierType;

/**
 * Ordinal lookup tables for switches over {@link TierType}.
 */
public final class TierTypeSwitchMap {
  /**
   * Sized by values().length, so every ordinal is a valid index; a constant not assigned below
   * keeps the default 0 and matches no numbered case.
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
    // The second table repeats the first exactly, 1 to 6 in the same order; as a blank final it
    // must be assigned here, exactly once.
    $SwitchMap$com$hyt$v4$models$member$TierType$ = new int[TierType.values().length];
    $SwitchMap$com$hyt$v4$models$member$TierType$[TierType.CARD.ordinal()] = 1;
    $SwitchMap$com$hyt$v4$models$member$TierType$[TierType.MEMB.ordinal()] = 2;
    $SwitchMap$com$hyt$v4$models$member$TierType$[TierType.DISV.ordinal()] = 3;
    $SwitchMap$com$hyt$v4$models$member$TierType$[TierType.EXPL.ordinal()] = 4;
    $SwitchMap$com$hyt$v4$models$member$TierType$[TierType.GLOB.ordinal()] = 5;
    $SwitchMap$com$hyt$v4$models$member$TierType$[TierType.LGLO.ordinal()] = 6;
  }
}
