package com.Ralmemex.hyt.utils

import android.widget.ImageView
import com.google.zxing.BarcodeFormat

/**
 * Like [QrCodeBitmapTask], as a one-dimensional (Code 128) bar code, for the hotel's kiosk.
 */
class BarcodeBitmapTask(imageView: ImageView, width: Int, height: Int) : QrCodeBitmapTask(imageView, width, height) {
    override val format: BarcodeFormat = BarcodeFormat.CODE_128
}
