package com.lanrivo.v4.utils

/**
 * 源View信息
 *
 * 用于记录View在屏幕上的位置和尺寸
 */

data class SourceViewInfo(
  val x: Int,
  val y: Int,
  val widthPx: Int,
  val heightPx: Int
)
