/*
 * Wraps another face detector and passes each frame to it unchanged, while keeping a rotated
 * bitmap copy of the frame for callers. FaceTracker reads lastBitmap during its update to classify
 * and capture the face. The remaining Detector calls are forwarded to the wrapped detector.
 */
package com.norrilin.acuantfacecapture.detector

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.util.SparseArray

import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.face.Face

import java.io.ByteArrayOutputStream

class RotatingFaceDetector internal constructor(private val delegate: Detector<Face>) : Detector<Face>() {

    var lastBitmap: Bitmap? = null
        private set

    /**
     * createBitmap with the matrix and filtering returns a new bitmap; at 270 degrees width and
     * height swap, so 640x480 becomes 480x640.
     */
    private fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    override fun detect(frame: Frame): SparseArray<Face> {
        // The grayscale buffer is read as NV21 at the frame size, compressed to a full-quality
        // JPEG and decoded back into a bitmap.
        val image = YuvImage(
                frame.grayscaleImageData.array(),
                ImageFormat.NV21,
                frame.metadata.width, frame.metadata.height, null
        )
        val stream = ByteArrayOutputStream()
        image.compressToJpeg(
                Rect(
                        0,
                        0,
                        frame.metadata.width,
                        frame.metadata.height
                ), 100, stream
        )
        val jpegBytes = stream.toByteArray()
        val bitmap: Bitmap? = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size)
        lastBitmap = bitmap
        // Keep an upright copy of the frame alongside the detection
        lastBitmap = rotate(bitmap as Bitmap, 270f)
        // Detection runs on the original frame, so face coordinates are in unrotated frame space.
        return delegate.detect(frame)
    }


    override fun isOperational(): Boolean {
        return delegate.isOperational
    }

    /**
     * Focus requests from the processor reach the wrapped detector.
     */
    override fun setFocus(id: Int): Boolean {
        return delegate.setFocus(id)
    }
}
