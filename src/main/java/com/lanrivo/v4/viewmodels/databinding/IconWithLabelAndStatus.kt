package com.lanrivo.v4.viewmodels.databinding

import androidx.annotation.DrawableRes

/**
 * encapsulate a resource ID for an icon with a label and 'active' status
 */
data class IconWithLabelAndStatus(
    @DrawableRes val drawableResId: Int,
    val label: String,
    val activeStatus: Boolean,
    val inactiveMessage: String
)
