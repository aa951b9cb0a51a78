/*
 * Enumerates brands, each with an uppercase type string; constant names and type values often
 * differ, as JoieDeVivre carries JDV, so lookups by raw value should compare type rather than
 * name.
 */
package com.lanrivo.v4.models.property

enum class BrandType(val type: String) {
    ParkHyatt("PARK"),
    Miraval("MIRAVAL"),
    Andaz("ANDAZ"),
    Alila("ALILA"),
    HyattHouse("HOUSE"),
    JoieDeVivre("JDV"),
    HyattZilara("ZILARA"),
    HyattZiva("ZIVA"),
    HyattCentric("CENTRIC"),
    HyattRegency("REGENCY"),
    Destination("DESTINATION"),
    Unbound("UNBOUND"),
    GrandHyatt("GRAND"),
    HyattPlace("PLACE"),
    Slh("SLH"),
    HyattResidenceClub("VACATION"),
    Hyatt("HYATT"),
    Thompson("THOMPSON"),
    UrCove("URCOVE"),
    Caption("CAPTION"),
    HyattPartners("PARTNERS"),
    Unknown(""),
}
