/*
 * Runs document feedback and barcode feedback side by side for a camera preview. createDetector
 * builds a PDF417 barcode detector wrapped in DocumentDetector, registers this object as the
 * barcode listener and starts a worker thread. The worker repeatedly runs document detection on
 * the detector's latest bitmap. Both paths send DocumentFeedbackResult values to one callback:
 * barcode results come from the tracker callbacks and document results from the worker. release
 * stops the worker, drops the callback and frees the detector.
 */
package com.norrilin.acuantcamera.camera.document.cameraone

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.util.Size
import com.norrilin.acuantcamera.camera.base.BaseCamera
import com.norrilin.acuantimagepreparation.ImagePreparationController
import com.norrilin.acuantimagepreparation.image.ImageHolder
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector

internal class DocumentScanner : BarcodeTracker.BarcodeUpdateListener {

    private var detector: DocumentDetector? = null
    private var listener: ((DocumentFeedbackResult) -> Unit)? = null
    private var detectionThread: Thread? = null
    /**
     * Volatile so that the worker thread sees the flag that release sets and leaves its loop.
     */
    @Volatile private var released = false

    /**
     * The loop never sleeps, so the same bitmap is analysed again until a newer frame replaces it.
     */
    private fun startWorker() {
        detectionThread = Thread(object : Runnable {
            private var running = true
            private var processing = false
            private var currentBitmap: Bitmap? = null

            override fun run() {
                while (running) {
                    if (!processing) {
                        processing = true

                        // Until the first frame passes through the detector, this is null and the
                        // pass does nothing.
                        currentBitmap = detector?.lastBitmap
                        if (currentBitmap != null) {
                            val image = ImageHolder(currentBitmap!!)
                            val frameSize = Size(image.bitmap.width, image.bitmap.height)
                            try {
                                val startTime = System.currentTimeMillis()
                                val document = ImagePreparationController.detect(image)
                                // Times only the ImagePreparationController.detect call, in
                                // milliseconds.
                                val detectTime = System.currentTimeMillis() - startTime
                                val points = document.corners
                                val size = document.side
                                // The checks run in order and the first that fails decides the
                                // feedback. Corners with a side of 15 still give NoDocument,
                                // because the side is below 20.
                                val result = when {
                                    points == null || size < 20 -> DocumentFeedbackResult(
                                            DocumentFeedback.NoDocument,
                                            null,
                                            frameSize,
                                            null,
                                            detectTime
                                    )
                                    // The corner points are kept, so the caller can still outline
                                    // a document that is too small.
                                    !BaseCamera.isDocumentLargeEnough(points, frameSize) -> DocumentFeedbackResult(
                                            DocumentFeedback.SmallDocument,
                                            points,
                                            frameSize,
                                            null,
                                            detectTime
                                    )
                                    // A document that passes both size checks but was not cropped
                                    // is reported as BadDocument.
                                    !document.cropped -> DocumentFeedbackResult(
                                            DocumentFeedback.BadDocument,
                                            points,
                                            frameSize,
                                            null,
                                            detectTime
                                    )
                                    else -> DocumentFeedbackResult(
                                            DocumentFeedback.GoodDocument,
                                            points,
                                            frameSize,
                                            null,
                                            detectTime
                                    )
                                }
                                // Runs on the worker thread; once release clears the listener,
                                // results are dropped.
                                listener?.invoke(result)
                            } catch (e: Exception) {
                                // A detection failure is printed and the loop moves on to its next
                                // pass.
                                e.printStackTrace()
                            }
                        }
                        processing = false
                    }
                    // Checked only after each pass, so release waits at most for the detection
                    // already under way.
                    running = !released
                }
            }
        })
        detectionThread!!.start()
    }

    /**
     * Only barcodes with a raw value are reported, without points or a frame size.
     */
    override fun onBarcodeUpdated(barcode: Barcode?) {
        if (barcode?.rawValue != null) {
            listener?.invoke(DocumentFeedbackResult(DocumentFeedback.Barcode, null, null, barcode.rawValue))
        }
    }

    fun createDetector(context: Context, listener: (DocumentFeedbackResult) -> Unit): DocumentDetector {
        this.listener = listener
        val barcodeDetector = BarcodeDetector.Builder(context)
                .setBarcodeFormats(Barcode.PDF417)
                .build()
        val factory = BarcodeTrackerFactory(this)
        val barcodeProcessor: MultiProcessor<Barcode> = MultiProcessor.Builder<Barcode>(factory).build()
        detector = DocumentDetector(barcodeDetector)
        detector!!.setProcessor(barcodeProcessor)

        // When the detector is not operational, the sticky storage-low broadcast is queried with a
        // null receiver to see whether storage is low, but nothing acts on the result.
        if (!detector!!.isOperational) {
            val lowstorageFilter = IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW)
            val hasLowStorage = context.registerReceiver(null, lowstorageFilter) != null

            if (hasLowStorage) {
            }
        }
        // The worker starts before any frames arrive and idles until the first bitmap appears.
        startWorker()

        return detector as DocumentDetector
    }

    /**
     * Order matters: released ends the worker loop, clearing the listener stops callbacks, and
     * join waits for the worker before the detector is released.
     */
    fun release() {
        released = true
        listener = null
        detectionThread?.join()
        detector?.release()
        detectionThread = null
        detector = null
    }
}
