/*
 * Wraps a barcode detector so that each frame is also saved as a bitmap, while detection, status
 * and focus are delegated unchanged. The scanner's worker thread reads lastBitmap, which ties
 * camera frames to document detection.
 */
package com.norrilin.acuantcamera.camera.document.cameraone

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.util.SparseArray
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import java.io.ByteArrayOutputStream

class DocumentDetector(private val delegate: Detector<Barcode>) : Detector<Barcode>() {

    var lastBitmap: Bitmap? = null
        private set

    override fun detect(frame: Frame): SparseArray<Barcode> {
        // Treats the frame's grayscale buffer as NV21 data at the frame's own width and height so
        // that it can be JPEG-encoded.
        val yuvimage = YuvImage(
                frame.grayscaleImageData.array(),
                ImageFormat.NV21,
                frame.metadata.width,
                frame.metadata.height,
                null
        )
        val baos = ByteArrayOutputStream()
        // Encodes the whole frame at quality 100 and decodes it back, replacing the previous
        // bitmap, so each frame costs a JPEG round trip before barcode detection.
        yuvimage.compressToJpeg(Rect(0, 0, frame.metadata.width, frame.metadata.height), 100, baos)
        val jdata = baos.toByteArray()
        lastBitmap = BitmapFactory.decodeByteArray(jdata, 0, jdata.size)
        return delegate.detect(frame)
    }

    override fun isOperational(): Boolean {
        return delegate.isOperational
    }

    override fun setFocus(id: Int): Boolean {
        return delegate.setFocus(id)
    }
}
