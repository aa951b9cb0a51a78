package com.lanrivo.v4.utils

/**
 * A view's position on the screen, in pixels.
 */
data class ScreenLocation(val x: Int, val y: Int)
