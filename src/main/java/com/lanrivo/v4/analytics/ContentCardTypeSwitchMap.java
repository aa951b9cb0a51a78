/*
 * The table is filled once, when the class loads; the three HEADSPACE constants get labels 1, 2
 * and 3 at their ordinal slots.
 */
package com.lanrivo.v4.analytics;

import com.lanrivo.v4.models.stay.ContentCardType;

// Maps content card type ordinals to switch case labels.
public final class ContentCardTypeSwitchMap {
  /**
   * Sized to the enum's constant count. Every other constant's slot stays at the int default 0,
   * which matches no case.
   */
  public static final int[] $SwitchMap$com$hyt$v4$models$stay$ContentCardType = new int[ContentCardType.values().length];

  static {
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.HEADSPACE_REFLECT.ordinal()] = 1;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.HEADSPACE_SLEEP.ordinal()] = 2;
    $SwitchMap$com$hyt$v4$models$stay$ContentCardType[ContentCardType.HEADSPACE_UNWIND.ordinal()] = 3;
  }
}
