package com.lanrivo.v4.viewmodels

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.Ralmemex.hyt.businesslogic.BrandAssets
import com.lanrivo.v4.models.property.BrandType

/**
 * One row of the brand explorer: a category header with a title, or a brand shown by its logo.
 * A brand starts with its inactive logo, not checkable; the explorer switches both when the
 * member has stayed with the brand.
 */
class BrandDetailItem(
    val title: String? = null,
    val brandDetailType: BrandDetailType = BrandDetailType.BRAND,
    val brandType: BrandType = BrandType.Unknown
) {
    val type: BrandDetailType
        get() = brandDetailType

    /** Text of a category header. */
    val name: String?
        get() = title

    val drawableId = ObservableInt(BrandAssets.getBrandData()[brandType]?.inactiveLogo ?: 0)

    val checkable = ObservableBoolean(false)

    /** A brand row is ready once it has a logo to show. */
    val isReady: Boolean
        get() = drawableId.get() != 0
}
