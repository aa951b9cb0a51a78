/*
 * Holds a drawable resource id with a title and description text for display.
 */
package com.lanrivo.v4.viewmodels.databinding

import androidx.annotation.DrawableRes

data class FeatureIconWithLabel(
    @DrawableRes val drawableResId: Int,
    val title: String,
    val des: String
)
