/*
 * Maps a brand type to the pair of drawables, a header and a background, that frame brand content,
 * and exposes them as observable resource IDs for data binding. The lookup runs once, during
 * construction. The private data class only carries the pair from the mapping to the two fields. A
 * different brand type therefore needs a new instance, because nothing re-runs the mapping.
 */
package com.lanrivo.v4.viewmodels.databinding

import androidx.annotation.DrawableRes
import androidx.databinding.ObservableInt
import com.Ralmemex.hyt.R
import com.lanrivo.v4.models.property.BrandType
import app.logging.Logger2

class BrandWrapperViewModel(brandType: BrandType) {
    /**
     * This must stay declared above headerResId and bgResId: Kotlin runs property initializers in
     * declaration order, and those two read it.
     */
    private val brandWrapper = convertToBrandWrapperUi(brandType)
    val headerResId = ObservableInt(brandWrapper.headerResId)
    val bgResId = ObservableInt(brandWrapper.bgResId)

    /**
     * Each BrandType entry has a branch, and the when is used as an expression. Adding an enum
     * entry therefore fails to compile until a branch for it is added here.
     */
    private fun convertToBrandWrapperUi(type: BrandType): BrandWrapperUi {
        // Logs the incoming type at debug level each time an instance is built.
        Logger2.debug("[convertToBrandWrapperUi] brandType=$type")
        return when (type) {
            // Each branch builds a new BrandWrapperUi with named arguments, so listing bgResId
            // first, against the constructor's order, has no effect.
            BrandType.Alila -> BrandWrapperUi(
                bgResId = R.drawable.v4_brand_wrapper_alila_bg,
                headerResId = R.drawable.v4_brand_wrapper_alila_header,
            )

            BrandType.Andaz -> BrandWrapperUi(
                bgResId = R.drawable.v4_brand_wrapper_andaz_bg,
                headerResId = R.drawable.v4_brand_wrapper_andaz_header,
            )

            BrandType.Destination -> BrandWrapperUi(
                bgResId = R.drawable.v4_brand_wrapper_destination_bg,
                headerResId = R.drawable.v4_brand_wrapper_thompson_header,
            )

            BrandType.Thompson -> BrandWrapperUi(
                bgResId = R.drawable.v4_brand_wrapper_thompson_bg,
                headerResId = R.drawable.v4_brand_wrapper_thompson_header,
            )

            BrandType.JoieDeVivre -> BrandWrapperUi(
                bgResId = R.drawable.v4_brand_wrapper_joie_de_vivre_bg,
                headerResId = R.drawable.v4_brand_wrapper_joie_de_vivre_header,
            )

            BrandType.Hyatt -> BrandWrapperUi(
                bgResId = R.drawable.v4_brand_wrapper_hyatt_bg,
                headerResId = R.drawable.v4_brand_wrapper_hyatt_header,
            )

            BrandType.GrandHyatt -> BrandWrapperUi(
                bgResId = R.drawable.v4_brand_wrapper_grand_hyatt_bg,
                headerResId = R.drawable.v4_brand_wrapper_grand_hyatt_header,
            )

            BrandType.HyattZilara -> BrandWrapperUi(
                bgResId = R.drawable.v4_brand_wrapper_hyatt_zilara_bg,
                headerResId = R.drawable.v4_brand_wrapper_hyatt_zilara_header,
            )

            BrandType.HyattZiva -> BrandWrapperUi(
                bgResId = R.drawable.v4_brand_wrapper_hyatt_ziva_bg,
                headerResId = R.drawable.v4_brand_wrapper_hyatt_ziva_header,
            )

            BrandType.HyattPlace -> BrandWrapperUi(
                bgResId = R.drawable.v4_brand_wrapper_hyatt_place_bg,
                headerResId = R.drawable.v4_brand_wrapper_hyatt_place_header,
            )

            BrandType.HyattHouse -> BrandWrapperUi(
                bgResId = R.drawable.v4_brand_wrapper_hyatt_house_bg,
                headerResId = R.drawable.v4_brand_wrapper_hyatt_house_header,
            )

            BrandType.HyattRegency -> BrandWrapperUi(
                bgResId = R.drawable.v4_brand_wrapper_hyatt_regency_bg,
                headerResId = R.drawable.v4_brand_wrapper_hyatt_regency_header,
            )

            BrandType.ParkHyatt -> BrandWrapperUi(
                bgResId = R.drawable.v4_brand_wrapper_park_hyatt_bg,
                headerResId = R.drawable.v4_brand_wrapper_park_hyatt_header,
            )

            BrandType.HyattCentric -> BrandWrapperUi(
                bgResId = R.drawable.v4_brand_wrapper_hyatt_centric_bg,
                headerResId = R.drawable.v4_brand_wrapper_hyatt_centric_header,
            )

            BrandType.Unbound -> BrandWrapperUi(
                bgResId = R.drawable.v4_brand_wrapper_unbound_bg,
                headerResId = R.drawable.v4_brand_wrapper_unbound_header,
            )

            BrandType.Miraval -> BrandWrapperUi(
                bgResId = R.drawable.v4_brand_wrapper_miraval_bg,
                headerResId = R.drawable.v4_brand_wrapper_miraval_header,
            )

            // Types without their own artwork use the default wrapper.
            BrandType.Slh,
            BrandType.HyattResidenceClub,
            BrandType.UrCove,
            BrandType.Caption,
            BrandType.HyattPartners,
            BrandType.Unknown, -> {
                // The six types listed above, Unknown among them, share the default background and
                // header, so they render the same.
                BrandWrapperUi(
                    bgResId = R.drawable.v4_brand_wrapper_default_bg,
                    headerResId = R.drawable.v4_brand_wrapper_default_header,
                )
            }
        }
    }

    private data class BrandWrapperUi(
        @DrawableRes val headerResId: Int,
        @DrawableRes val bgResId: Int,
    )
}
