package com.lanrivo.v4.viewmodels.databinding

import androidx.annotation.DrawableRes

/**
 * encapsulate a resource ID for an icon with a label for UI
 */
data class IconWithLabel(
    @DrawableRes val drawableResId: Int,
    val label: String
)
