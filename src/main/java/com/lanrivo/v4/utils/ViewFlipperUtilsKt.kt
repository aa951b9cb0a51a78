/*
 * Starts flipping with no in-animation at first, then restores it for later flips.
 */
package com.lanrivo.v4.utils

import android.widget.ViewFlipper

fun ViewFlipper.startFlippingExcludeFirstInAnimation() {
    val prevInAnimation = inAnimation
    inAnimation = null
    startFlipping()
    inAnimation = prevInAnimation
}
