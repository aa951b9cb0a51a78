/*
 * Pairs a drawable resource id with a string resource id.
 */
package com.lanrivo.v4.models.member

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BenefitItem(
    @DrawableRes val benefitIcon: Int,
    @StringRes val benefit: Int
)
