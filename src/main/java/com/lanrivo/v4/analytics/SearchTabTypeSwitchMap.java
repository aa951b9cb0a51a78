/*
 * The table is filled once, when the class loads; it gives the Search, Rebook and Favorites
 * constants of SearchAndRecentFragmentV4.TabType the labels 1, 2 and 3 at their ordinal slots.
 */
package com.lanrivo.v4.analytics;

import com.lanrivo.v4.fragments.SearchAndRecentFragmentV4;

// Maps tab type ordinals to switch case labels.
public final class SearchTabTypeSwitchMap {
  /**
   * Any other TabType constant keeps 0 here.
   */
  public static final int[] $SwitchMap$com$hyt$v4$fragments$SearchAndRecentFragmentV4$TabType = new int[SearchAndRecentFragmentV4.TabType.values().length];

  static {
    $SwitchMap$com$hyt$v4$fragments$SearchAndRecentFragmentV4$TabType[SearchAndRecentFragmentV4.TabType.Search.ordinal()] = 1;
    $SwitchMap$com$hyt$v4$fragments$SearchAndRecentFragmentV4$TabType[SearchAndRecentFragmentV4.TabType.Rebook.ordinal()] = 2;
    $SwitchMap$com$hyt$v4$fragments$SearchAndRecentFragmentV4$TabType[SearchAndRecentFragmentV4.TabType.Favorites.ordinal()] = 3;
  }
}
