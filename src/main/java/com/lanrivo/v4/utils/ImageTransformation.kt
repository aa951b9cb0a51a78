package com.lanrivo.v4.utils

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/**
 * Scales a loaded image down so that its longer side is at most MAX_SIDE pixels; smaller images
 * pass unchanged. The preload and the display request use it alike, so both share one cache key.
 */
class ImageTransformation : Transformation {
  override fun transform(source: Bitmap): Bitmap {
    val longer = maxOf(source.width, source.height)
    if (longer <= MAX_SIDE) return source
    val scale = MAX_SIDE.toFloat() / longer
    val result = Bitmap.createScaledBitmap(source, (source.width * scale).toInt().coerceAtLeast(1), (source.height * scale).toInt().coerceAtLeast(1), true)
    if (result != source) source.recycle()
    return result
  }

  override fun key(): String = "max_side_$MAX_SIDE"

  private companion object {
    const val MAX_SIDE = 2048
  }
}
