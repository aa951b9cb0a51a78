package com.norrilin.acuantimagepreparation.image

import android.graphics.Bitmap

/**
 * Wraps a bitmap.
 */
class ImageHolder(@JvmField val bitmap: Bitmap)
