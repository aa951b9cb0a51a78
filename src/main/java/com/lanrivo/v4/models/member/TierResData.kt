/*
 * Holds a drawable resource id and a color resource id, lint-checked by their annotations.
 */
package com.lanrivo.v4.models.member

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class TierResData(@DrawableRes val tierIcon: Int, @ColorRes val tierBgColor: Int)
