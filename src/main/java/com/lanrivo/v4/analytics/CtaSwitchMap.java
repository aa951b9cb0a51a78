/*
 * The table is filled once, when the class loads, giving five StayViewActionsV4.Cta constants the
 * labels 1 to 5, from CHECK_IN to UPGRADE.
 */
package com.lanrivo.v4.analytics;

import com.lanrivo.v4.widgets.StayViewActionsV4;

// Maps stay action ordinals to switch case labels.
public final class CtaSwitchMap {
  /**
   * Each slot is set by constant, not by position, so reordering Cta keeps the labels right. A
   * newly added constant keeps slot 0 until a line is added below.
   */
  public static final int[] $SwitchMap$com$hyt$v4$widgets$StayViewActionsV4$Cta = new int[StayViewActionsV4.Cta.values().length];

  static {
    $SwitchMap$com$hyt$v4$widgets$StayViewActionsV4$Cta[StayViewActionsV4.Cta.CHECK_IN.ordinal()] = 1;
    $SwitchMap$com$hyt$v4$widgets$StayViewActionsV4$Cta[StayViewActionsV4.Cta.CHECK_OUT.ordinal()] = 2;
    $SwitchMap$com$hyt$v4$widgets$StayViewActionsV4$Cta[StayViewActionsV4.Cta.ADD_ON.ordinal()] = 3;
    $SwitchMap$com$hyt$v4$widgets$StayViewActionsV4$Cta[StayViewActionsV4.Cta.ROOM_NUMBER.ordinal()] = 4;
    $SwitchMap$com$hyt$v4$widgets$StayViewActionsV4$Cta[StayViewActionsV4.Cta.UPGRADE.ordinal()] = 5;
  }
}
