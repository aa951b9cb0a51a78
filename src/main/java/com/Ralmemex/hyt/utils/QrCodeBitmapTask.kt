package com.Ralmemex.hyt.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * Draws a room key's code (the text given to [execute]) as a QR code of width x height pixels off
 * the main thread, then shows it in the image view if the view is still there. Text that cannot be
 * encoded leaves the view as it was.
 */
open class QrCodeBitmapTask(imageView: ImageView, private val width: Int, private val height: Int) {

    private val imageViewRef = WeakReference(imageView)

    protected open val format: BarcodeFormat = BarcodeFormat.QR_CODE

    fun execute(vararg texts: String) {
        val text = texts.firstOrNull().orEmpty()
        CoroutineScope(Dispatchers.Default).launch {
            val bitmap = encode(text) ?: return@launch
            withContext(Dispatchers.Main) {
                imageViewRef.get()?.setImageBitmap(bitmap)
            }
        }
    }

    private fun encode(text: String): Bitmap? {
        if (text.isEmpty() || width <= 0 || height <= 0) return null
        val matrix: BitMatrix = try {
            MultiFormatWriter().encode(text, format, width, height)
        } catch (e: WriterException) {
            return null
        } catch (e: IllegalArgumentException) {
            return null
        }
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
