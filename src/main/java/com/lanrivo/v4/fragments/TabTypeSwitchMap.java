/*
 * Builds two identical tables at class load, each mapping the Upcoming and Past constants of
 * ReservationListFragmentV4.TabType to case numbers 1 and 2.
 */
package com.lanrivo.v4.fragments;

public final class TabTypeSwitchMap {
    public static final int[] $SwitchMap$com$hyt$v4$fragments$ReservationListFragmentV4$TabType = new int[ReservationListFragmentV4.TabType.values().length];
    /**
     * This field is a blank final, so the static block must assign it exactly once before any use;
     * the first array is instead filled at its declaration.
     */
    public static final int[] $SwitchMap$com$hyt$v4$fragments$ReservationListFragmentV4$TabType$;

    static {
        $SwitchMap$com$hyt$v4$fragments$ReservationListFragmentV4$TabType[ReservationListFragmentV4.TabType.Upcoming.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$fragments$ReservationListFragmentV4$TabType[ReservationListFragmentV4.TabType.Past.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$fragments$ReservationListFragmentV4$TabType$ = new int[ReservationListFragmentV4.TabType.values().length];
        $SwitchMap$com$hyt$v4$fragments$ReservationListFragmentV4$TabType$[ReservationListFragmentV4.TabType.Upcoming.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$fragments$ReservationListFragmentV4$TabType$[ReservationListFragmentV4.TabType.Past.ordinal()] = 2;
    }
}
