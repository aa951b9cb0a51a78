package com.norrilin.acuantimagepreparation.image

import android.graphics.Bitmap

/**
 * Includes a bitmap and a string describing the source of the image.
 */
class ImageSource(
    @JvmField var bitmap: Bitmap?
){
    /**
     * Fixed for every instance. This class has no constructor that sets a real source.
     */
    val source = "NOT SPECIFIED (implementer used deprecated constructor that lacks this data)"
}
