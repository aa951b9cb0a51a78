/*
 * Holds three lookup tables indexed by ContentCardType ordinal, each giving the case number for a
 * different switch over that enum. The first two cover the same sixteen constants but number them
 * in different orders, so a caller must read the table that matches its own switch. The third
 * numbers only three constants. All are sized from values().length and filled once by the static
 * block on first use, and any unassigned ordinal keeps 0, which matches no numbered case.
 */
package com.lanrivo.v4.models.stay;

/**
 * Ordinal lookup tables for switches over {@link ContentCardType}.
 */
public final class ContentCardTypeSwitchMap {
  /**
   * The first table numbers the sixteen constants 1 to 16 in the order assigned below.
   */
  public static final int[] $SwitchMap$com$hyt$v4$models$stay$ContentCardType = new int[ContentCardType.values().length];
  public static final int[] $SwitchMap$com$hyt$v4$models$stay$ContentCardType$;
  public static final int[] $SwitchMap$com$hyt$v4$models$stay$ContentCardType$$;

  static {
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.CHASE_OFFERS.ordinal()] = 1;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.AMENITIES.ordinal()] = 2;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.AREA_ATTRACTIONS.ordinal()] = 3;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.BOOKING.ordinal()] = 4;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.DINING.ordinal()] = 5;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.DREAM_MAP.ordinal()] = 6;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.MEMBERSHIP.ordinal()] = 7;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.GENERAL_OFFERS.ordinal()] = 8;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.TRANSPORTATION.ordinal()] = 9;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.NEWS_AGGREGATOR.ordinal()] = 10;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.MEETINGS_EVENTS.ordinal()] = 11;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.SPA.ordinal()] = 12;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.HEADSPACE_UNWIND.ordinal()] = 13;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.HEADSPACE_REFLECT.ordinal()] = 14;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.HEADSPACE_SLEEP.ordinal()] = 15;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.UNKNOWN.ordinal()] = 16;
    // The second table reorders the numbering: AMENITIES is case 2 in the first table but case 1
    // here, and the constant that is case 1 in the first table becomes case 13. Swapping the two
    // tables would send values to the wrong branches.
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$ = new int[ContentCardType.values().length];
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$[ContentCardType.AMENITIES.ordinal()] = 1;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$[ContentCardType.AREA_ATTRACTIONS.ordinal()] = 2;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$[ContentCardType.BOOKING.ordinal()] = 3;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$[ContentCardType.DINING.ordinal()] = 4;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$[ContentCardType.DREAM_MAP.ordinal()] = 5;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$[ContentCardType.MEMBERSHIP.ordinal()] = 6;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$[ContentCardType.GENERAL_OFFERS.ordinal()] = 7;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$[ContentCardType.TRANSPORTATION.ordinal()] = 8;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$[ContentCardType.HEADSPACE_UNWIND.ordinal()] = 9;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$[ContentCardType.HEADSPACE_REFLECT.ordinal()] = 10;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$[ContentCardType.HEADSPACE_SLEEP.ordinal()] = 11;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$[ContentCardType.NEWS_AGGREGATOR.ordinal()] = 12;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$[ContentCardType.CHASE_OFFERS.ordinal()] = 13;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$[ContentCardType.MEETINGS_EVENTS.ordinal()] = 14;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$[ContentCardType.SPA.ordinal()] = 15;
    // UNKNOWN is case 16 in both of the first two tables, the last number each assigns.
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$[ContentCardType.UNKNOWN.ordinal()] = 16;
    // The third table assigns only cases 1 to 3; every other constant, UNKNOWN included, reads 0
    // here, so a switch using this table matches none of its numbered cases for them.
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$$ = new int[ContentCardType.values().length];
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$$[ContentCardType.HEADSPACE_UNWIND.ordinal()] = 1;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$$[ContentCardType.HEADSPACE_REFLECT.ordinal()] = 2;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType$$[ContentCardType.HEADSPACE_SLEEP.ordinal()] = 3;
  }
}
