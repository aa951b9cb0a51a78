/*
 * Holds three lookup tables, indexed by the ordinals of TemperatureType, BrandType and
 * PropertyType, that give the case number used by switches over those enums. The static block
 * fills them once, when the class is first used. Each array is sized from its enum's
 * values().length, so any ordinal is a valid index. A constant not assigned here reads 0, which
 * matches no numbered case.
 */
package com.lanrivo.v4.models.property;

/**
 * Ordinal lookup tables for switches over the property enums.
 */
public final class PropertyEnumSwitchMap {
  public static final int[] $SwitchMap$com$hyt$v4$models$property$TemperatureType = new int[TemperatureType.values().length];
  /**
   * These are blank finals: Java requires the static block to assign each exactly once, and it
   * does so before filling it.
   */
  public static final int[] $SwitchMap$com$hyt$v4$models$property$BrandType;
  public static final int[] $SwitchMap$com$hyt$v4$models$property$PropertyType;

  static {
    $SwitchMap$com$hyt$v4$models$property$TemperatureType[TemperatureType.Normal.ordinal()] = 1;
    $SwitchMap$com$hyt$v4$models$property$TemperatureType[TemperatureType.High.ordinal()] = 2;
    $SwitchMap$com$hyt$v4$models$property$TemperatureType[TemperatureType.Low.ordinal()] = 3;
    // The brand table numbers 21 constants from 1 to 21 in the order listed, whatever their
    // ordinals; for example, the constant on the third line gets case 3 wherever it sits in
    // BrandType.
    $SwitchMap$com$hyt$v4$models$property$BrandType = new int[BrandType.values().length];
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.ParkHyatt.ordinal()] = 1;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Miraval.ordinal()] = 2;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Andaz.ordinal()] = 3;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Alila.ordinal()] = 4;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.HyattHouse.ordinal()] = 5;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.JoieDeVivre.ordinal()] = 6;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.HyattZilara.ordinal()] = 7;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.HyattZiva.ordinal()] = 8;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.HyattCentric.ordinal()] = 9;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.HyattRegency.ordinal()] = 10;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Destination.ordinal()] = 11;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Unbound.ordinal()] = 12;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.GrandHyatt.ordinal()] = 13;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.HyattPlace.ordinal()] = 14;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Slh.ordinal()] = 15;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.HyattResidenceClub.ordinal()] = 16;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Hyatt.ordinal()] = 17;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.UrCove.ordinal()] = 18;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Caption.ordinal()] = 19;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.Thompson.ordinal()] = 20;
    $SwitchMap$com$hyt$v4$models$property$BrandType[BrandType.HyattPartners.ordinal()] = 21;
    // Only two property types get cases, 1 and 2; any other PropertyType constant stays 0.
    $SwitchMap$com$hyt$v4$models$property$PropertyType = new int[PropertyType.values().length];
    $SwitchMap$com$hyt$v4$models$property$PropertyType[PropertyType.Hyatt.ordinal()] = 1;
    $SwitchMap$com$hyt$v4$models$property$PropertyType[PropertyType.Partner.ordinal()] = 2;
  }
}
