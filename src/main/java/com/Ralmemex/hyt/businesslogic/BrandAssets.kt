/*
 * Holds fixed lookup tables that map each BrandType to drawable resource IDs or tap tag strings.
 * They are built once, when the companion object is first used, and are read through it without an
 * instance. The brand explorer table pairs an active and an inactive icon for each of its 19
 * brands. brandLogos holds one logo per brand plus an optional default image, and overviewLogos
 * holds a bare resource ID. BrandType.getHardcodedBrandData reads brandLogos, so getBrandLogoId
 * yields null for any brand missing there. The tables cover different brand sets, so every lookup
 * must handle a null result.
 */
package com.Ralmemex.hyt.businesslogic

import androidx.annotation.DrawableRes
import com.Ralmemex.resources.DrawableResources
import com.lanrivo.v4.models.property.BrandType

/**
 * Has no state or instance methods of its own; it only scopes the companion tables and the nested
 * HardcodedBrandData, so callers write BrandAssets.brandLogos or BrandAssets.HardcodedBrandData
 * directly. Adding a brand means adding an entry to each table that should know it. The tables are
 * independent mapOf literals, and nothing here compares their keys. A brand left out of one table
 * simply returns null from that table's get, even if the other tables list it. For example, Slh
 * appears only in brandLogos, and tapTags has 13 entries against 19 in the explorer and overview
 * tables.
 */
class BrandAssets {
    /**
     * All four maps are created with mapOf, so each is a read-only Map that iterates in the listed
     * order, and each is built once on first access to the companion. A duplicate key inside one
     * literal would silently keep only the last pair, so each brand should appear at most once per
     * table. Example: BrandAssets.tapTags[BrandType.Alila] returns null because Alila has no tag.
     * brandLogos[BrandType.Slh] returns a logo whose inactiveLogo and defaultImage are both null,
     * as do five other brandLogos entries, including Miraval and Caption.
     */
    companion object {
        // Active and inactive icons shown in the brand explorer
        private val brandDataMap: Map<BrandType, HardcodedBrandData> = mapOf(
            BrandType.ParkHyatt to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_park_hyatt,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_park_hyatt,
            ),
            BrandType.Miraval to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_miraval,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_miraval,
            ),
            BrandType.Andaz to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_andaz,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_andaz,
            ),
            BrandType.Alila to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_alila,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_alila,
            ),
            BrandType.GrandHyatt to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_grand_hyatt,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_grand_hyatt,
            ),
            BrandType.Unbound to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_unbound_collection,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_unbound_collection,
            ),
            BrandType.Hyatt to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_hyatt_hotel,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_hyatt_hotel,
            ),
            BrandType.HyattRegency to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_hyatt_regency,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_hyatt_regency,
            ),
            BrandType.Destination to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_destination,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_destination,
            ),
            BrandType.Thompson to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_thompson,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_thompson,
            ),
            BrandType.HyattCentric to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_hyatt_centric,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_hyatt_centric,
            ),
            BrandType.HyattZiva to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_hyatt_ziva,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_hyatt_ziva,
            ),
            BrandType.HyattZilara to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_hyatt_zilara,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_hyatt_zilara,
            ),
            BrandType.JoieDeVivre to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_joie_de_vivre,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_joie_de_vivre,
            ),
            BrandType.HyattPlace to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_hyatt_place,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_hyatt_place,
            ),
            BrandType.HyattHouse to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_hyatt_house,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_hyatt_house,
            ),
            BrandType.UrCove to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_urcove,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_urcove,
            ),
            BrandType.Caption to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_caption,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_caption,
            ),
            BrandType.HyattResidenceClub to HardcodedBrandData(
                activeLogo = DrawableResources.v4_ic_brand_explorer_active_hyatt_residence_club,
                inactiveLogo = DrawableResources.v4_ic_brand_explorer_inactive_hyatt_residence_club,
            ),
        )

        // Tags reported when a brand is tapped
        val tapTags =
            mapOf(
                BrandType.ParkHyatt to "tap_park_hyatt",
                BrandType.Miraval to "tap_miraval",
                BrandType.Andaz to "tap_andaz",
                BrandType.GrandHyatt to "tap_grand_hyatt",
                BrandType.Unbound to "tap_unbound_collection",
                BrandType.Hyatt to "tap_hyatt",
                BrandType.HyattRegency to "tap_hyatt_regency",
                BrandType.HyattCentric to "tap_hyatt_centric",
                BrandType.HyattZiva to "tap_hyatt_ziva",
                BrandType.HyattZilara to "tap_hyatt_zilara",
                BrandType.HyattPlace to "tap_hyatt_place",
                BrandType.HyattHouse to "tap_hyatt_house",
                BrandType.HyattResidenceClub to "tap_hyatt_residence_club",
            )

        /**
         * Returns the private explorer table itself rather than a copy. Its type is read-only, so
         * callers can look up or iterate the 19 brands in declaration order but cannot add entries
         * through it. Every value here has activeLogo and inactiveLogo set and defaultImage left
         * null, so a caller that needs a brand's default image or plain logo must read brandLogos
         * instead. Brands not listed, such as Slh, give null on lookup. Callers that choose
         * between active and inactive icons can rely on inactiveLogo being non-null for entries in
         * this map, though its declared type is still nullable.
         */
        fun getBrandData(): Map<BrandType, HardcodedBrandData> = brandDataMap

        // Brand logos with an optional default image
        val brandLogos: Map<BrandType, HardcodedBrandData> =
            mapOf(
                BrandType.ParkHyatt to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_park_hyatt, defaultImage = DrawableResources.img_park_default),
                BrandType.Miraval to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_miraval),
                BrandType.Andaz to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_andaz, defaultImage = DrawableResources.img_andaz_default),
                BrandType.Alila to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_alila, defaultImage = DrawableResources.img_global_default),
                BrandType.HyattHouse to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_hyatt_house, defaultImage = DrawableResources.img_house_default),
                BrandType.JoieDeVivre to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_joie_de_vivre),
                BrandType.HyattZilara to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_hyatt_zilara, defaultImage = DrawableResources.img_zilara_default),
                BrandType.HyattZiva to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_hyatt_ziva, defaultImage = DrawableResources.img_ziva_default),
                BrandType.HyattCentric to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_hyatt_centric, defaultImage = DrawableResources.img_centric_default),
                BrandType.HyattRegency to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_hyatt_regency, defaultImage = DrawableResources.img_regency_default),
                BrandType.Destination to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_destination),
                BrandType.Unbound to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_unbound_collection, defaultImage = DrawableResources.img_unbound_default),
                BrandType.GrandHyatt to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_grand_hyatt, defaultImage = DrawableResources.img_grand_default),
                BrandType.HyattPlace to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_hyatt_place, defaultImage = DrawableResources.img_place_default),
                BrandType.Slh to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_small_luxury_hotels),
                BrandType.HyattResidenceClub to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_hyatt_residence_club, defaultImage = DrawableResources.img_residence_default),
                BrandType.Hyatt to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_hyatt_hotel, defaultImage = DrawableResources.img_hyatt_hotel_default),
                BrandType.Thompson to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_thompson, defaultImage = DrawableResources.img_global_default),
                BrandType.UrCove to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_urcove),
                BrandType.Caption to HardcodedBrandData(activeLogo = DrawableResources.v4_ic_brand_logo_caption),
            )

        // Logos shown on the property overview
        val overviewLogos: Map<BrandType, Int> =
            mapOf(
                BrandType.ParkHyatt to DrawableResources.logo_overview_park_hyatt_v4,
                BrandType.Miraval to DrawableResources.logo_overview_miraval_v4,
                BrandType.Andaz to DrawableResources.logo_overview_andaz_v4,
                BrandType.Alila to DrawableResources.logo_overview_alila_v4,
                BrandType.GrandHyatt to DrawableResources.logo_overview_grand_hyatt_v4,
                BrandType.Unbound to DrawableResources.logo_overview_unbound_v4,
                BrandType.Hyatt to DrawableResources.logo_overview_hyatt_v4,
                BrandType.HyattRegency to DrawableResources.logo_overview_hyatt_regency_v4,
                BrandType.Destination to DrawableResources.logo_overview_destination_v4,
                BrandType.Thompson to DrawableResources.logo_overview_thompson_v4,
                BrandType.HyattCentric to DrawableResources.logo_overview_hyatt_centric_v4,
                BrandType.HyattZiva to DrawableResources.logo_overview_hyatt_ziva_v4,
                BrandType.HyattZilara to DrawableResources.logo_overview_hyatt_zilara_v4,
                BrandType.JoieDeVivre to DrawableResources.logo_overview_joie_de_vivre_v4,
                BrandType.HyattPlace to DrawableResources.logo_overview_hyatt_place_v4,
                BrandType.HyattHouse to DrawableResources.logo_overview_hyatt_house_v4,
                BrandType.HyattResidenceClub to DrawableResources.logo_overview_hyatt_club_v4,
                BrandType.UrCove to DrawableResources.logo_overview_urcove_v4,
                BrandType.Caption to DrawableResources.logo_overview_caption_v4,
            )
    }

    /**
     * Carries up to three drawable resource IDs for one brand. activeLogo is required, while
     * inactiveLogo and defaultImage default to null when omitted, so each table sets only what it
     * needs. The DrawableRes annotations let lint flag a non-drawable ID passed here but do not
     * check it at run time. Being a data class, two instances with the same three IDs are equal
     * and hash alike. Example: in brandLogos, Alila and Thompson both use img_global_default as
     * defaultImage, while Miraval leaves it null.
     */
    data class HardcodedBrandData(
        @DrawableRes val activeLogo: Int,
        @DrawableRes val inactiveLogo: Int? = null,
        @DrawableRes val defaultImage: Int? = null,
    )
}
