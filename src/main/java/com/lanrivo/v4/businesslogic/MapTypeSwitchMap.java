package com.lanrivo.v4.businesslogic;

// Maps map type ordinals to switch case labels.
public final class MapTypeSwitchMap {
  /**
   * Only Google and GaoDe get labels 1 and 2; any other map type keeps 0 and falls to the default
   * case.
   */
  public static final int[] $SwitchMap$com$hyt$v4$businesslogic$MapType = new int[MapType.values().length];

  static {
    $SwitchMap$com$hyt$v4$businesslogic$MapType[MapType.Google.ordinal()] = 1;
    $SwitchMap$com$hyt$v4$businesslogic$MapType[MapType.GaoDe.ordinal()] = 2;
  }
}
