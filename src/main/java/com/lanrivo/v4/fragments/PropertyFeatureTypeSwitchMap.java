/*
 * Builds a table at class load that maps the ordinal of each PropertyFeatureType constant to a
 * case number, numbering MobileKey through ViewBill from 1 to 6.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.models.property.PropertyFeatureType;

public final class PropertyFeatureTypeSwitchMap {
    /**
     * Has one slot per constant, and any constant not set below reads as 0, which no case number
     * uses; for example, the RoomService slot holds 5.
     */
    public static final int[] $SwitchMap$com$hyt$v4$models$property$PropertyFeatureType = new int[PropertyFeatureType.values().length];

    static {
        $SwitchMap$com$hyt$v4$models$property$PropertyFeatureType[PropertyFeatureType.MobileKey.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$models$property$PropertyFeatureType[PropertyFeatureType.Chromecast.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$models$property$PropertyFeatureType[PropertyFeatureType.RoomCharges.ordinal()] = 3;
        $SwitchMap$com$hyt$v4$models$property$PropertyFeatureType[PropertyFeatureType.GuestRequest.ordinal()] = 4;
        $SwitchMap$com$hyt$v4$models$property$PropertyFeatureType[PropertyFeatureType.RoomService.ordinal()] = 5;
        $SwitchMap$com$hyt$v4$models$property$PropertyFeatureType[PropertyFeatureType.ViewBill.ordinal()] = 6;
    }
}
