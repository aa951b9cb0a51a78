/*
 * Lookup table that turns a NavigationModel into a switch case number, built once in a static
 * initializer when the class loads.
 */
package com.lanrivo.v4.activities;

import com.lanrivo.v4.viewmodels.NavigationModel;

public final class NavigationModelSwitchMap {
    /**
     * One slot per enum value, indexed by ordinal. SIGN_IN maps to 1, and so on up to
     * GIVE_GUEST_ACCESS at 6; any value not listed stays 0.
     */
    public static final int[] $SwitchMap$com$hyt$v4$viewmodels$NavigationModel = new int[NavigationModel.values().length];

    static {
        $SwitchMap$com$hyt$v4$viewmodels$NavigationModel[NavigationModel.SIGN_IN.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$viewmodels$NavigationModel[NavigationModel.JOIN.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$viewmodels$NavigationModel[NavigationModel.CONTINUE_AS_GUEST.ordinal()] = 3;
        $SwitchMap$com$hyt$v4$viewmodels$NavigationModel[NavigationModel.SELECT_LANGUAGE.ordinal()] = 4;
        $SwitchMap$com$hyt$v4$viewmodels$NavigationModel[NavigationModel.CANCEL.ordinal()] = 5;
        $SwitchMap$com$hyt$v4$viewmodels$NavigationModel[NavigationModel.GIVE_GUEST_ACCESS.ordinal()] = 6;
    }
}
