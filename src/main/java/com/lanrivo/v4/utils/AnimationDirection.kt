/*
 * The four directions the slide animations in ViewUtils move a view along.
 */
package com.lanrivo.v4.utils

enum class AnimationDirection {
  TOP, BOTTOM, START, END
}
