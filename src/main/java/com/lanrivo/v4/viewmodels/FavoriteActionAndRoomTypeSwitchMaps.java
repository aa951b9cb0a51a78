/*
 * Gives FavoriteAction and PropertyRoomType constants case numbers for int switches, with each
 * array sized to its enum and indexed by ordinal.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.models.property.PropertyRoomType;
import com.lanrivo.v4.repositories.FavoriteAction;

/**
 * Ordinal lookup tables for switches over {@link FavoriteAction} and {@link PropertyRoomType}.
 */
public final class FavoriteActionAndRoomTypeSwitchMaps {
    public static final int[] $SwitchMap$com$hyt$v4$repositories$FavoriteAction = new int[FavoriteAction.values().length];
    public static final int[] $SwitchMap$com$hyt$v4$models$property$PropertyRoomType;

    static {
        // ADD becomes case 1 and REMOVE case 2; any other constant's slot stays 0 and reaches only
        // a default branch.
        $SwitchMap$com$hyt$v4$repositories$FavoriteAction[FavoriteAction.ADD.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$repositories$FavoriteAction[FavoriteAction.REMOVE.ordinal()] = 2;
        // Assigned before its two entries are written.
        $SwitchMap$com$hyt$v4$models$property$PropertyRoomType = new int[PropertyRoomType.values().length];
        $SwitchMap$com$hyt$v4$models$property$PropertyRoomType[PropertyRoomType.ROOM.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$models$property$PropertyRoomType[PropertyRoomType.SUITE.ordinal()] = 2;
    }
}
