/*
 * Mutable brand entry whose isCheckable and drawableId are observables that data binding can
 * watch; name, brandType, type and isReady are plain fields with defaults.
 */
package com.lanrivo.v4.viewmodels

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.lanrivo.v4.models.property.BrandType

data class BrandDetail(
    var isCheckable: ObservableBoolean = ObservableBoolean(),
    var drawableId: ObservableInt = ObservableInt(),
    var name: String = "",
    var brandType: BrandType = BrandType.Unknown,
    var type: BrandDetailType = BrandDetailType.BRAND,
    var isReady: Boolean = true
)
