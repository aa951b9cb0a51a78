/*
 * The table below is filled once, in the static initializer, when the class is first used. After
 * that, a caller indexes it with a brand's ordinal() and switches on the number it gets back
 * instead of on the enum itself.
 */
package com.lanrivo.v4.viewmodels.databinding;

import com.lanrivo.v4.models.property.BrandType;

// Ordinal lookup table used by switches over BrandType.
public final class BrandTypeSwitchMap {
    /**
     * The array is sized from BrandType.values(). Any BrandType constant not assigned below keeps
     * the default 0, which matches none of the numbered cases, so a switch on it falls to its
     * default branch.
     */
    public static final int[] $SwitchMap$com$hyt$v4$models$property$BrandType = new int[BrandType.values().length];

    static {
        // The numbers run from 1 upward in assignment order and are case labels, not ordinals. If
        // the enum is reordered and this constant moves from ordinal 0 to 5, slot 5 then holds its
        // 1 and the switch still branches the same way.
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.ParkHyatt.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Miraval.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Andaz.ordinal()] = 3;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.HyattHouse.ordinal()] = 4;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.HyattZilara.ordinal()] = 5;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.HyattZiva.ordinal()] = 6;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.HyattCentric.ordinal()] = 7;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.HyattRegency.ordinal()] = 8;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Unbound.ordinal()] = 9;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.GrandHyatt.ordinal()] = 10;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.HyattPlace.ordinal()] = 11;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Thompson.ordinal()] = 12;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.JoieDeVivre.ordinal()] = 13;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Destination.ordinal()] = 14;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Alila.ordinal()] = 15;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Hyatt.ordinal()] = 16;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Slh.ordinal()] = 17;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.HyattResidenceClub.ordinal()] = 18;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.UrCove.ordinal()] = 19;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Caption.ordinal()] = 20;
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.HyattPartners.ordinal()] = 21;
        // Unknown takes the last number, 22. Its slot must be written like the others, or it would
        // read as 0.
        $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Unknown.ordinal()] = 22;
    }
}
