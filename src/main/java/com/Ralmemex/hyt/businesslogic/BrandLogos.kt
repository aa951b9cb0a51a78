package com.Ralmemex.hyt.businesslogic

import com.Ralmemex.resources.DrawableResources
import com.lanrivo.v4.models.property.BrandType
import com.lanrivo.v4.models.property.GeneralInfo
import com.lanrivo.v4.utils.equalsIgnoreCase

/**
 * Returns the logo resource ID for this property's brand, or null when the brand has none.
 *
 * Some properties are mapped to their own logo by spirit code.
 */
fun GeneralInfo.getBrandLogoId(): Int? {
    // A property with an empty brand gets no logo, even when its spirit code matches one of the
    // special cases below.
    if (brand.key.isEmpty()) {
        return null
    }
    // The two spirit codes are checked before the brand so that those properties show their own
    // logo instead of their brand's. The match ignores case, so "sjcjc" is treated like "SJCJC".
    var brandImgId: Int?
    if (equalsIgnoreCase(spiritCode, "SJCJC")) {
        brandImgId = DrawableResources.v4_ic_brand_logo_carmel_ranch
    } else if (equalsIgnoreCase(spiritCode, "CHIUB")) {
        brandImgId = DrawableResources.v4_ic_brand_logo_chicago_athletic
    } else {
        // Uses the brandLogos table, not the explorer table, so Slh resolves here while it has no
        // explorer icon; a brand missing from brandLogos yields null.
        brandImgId = brand.type.getHardcodedBrandData()?.activeLogo
    }
    return brandImgId
}

/**
 * Returns null for any brand type that has no entry in brandLogos.
 */
fun BrandType.getHardcodedBrandData(): BrandAssets.HardcodedBrandData? = BrandAssets.brandLogos[this]
