/*
 * Forwards every barcode update from a Google Mobile Vision tracker to the listener, passing the
 * barcode through even when it is null. New-item, missing and done events are ignored.
 */
package com.norrilin.acuantcamera.camera.document.cameraone

import androidx.annotation.UiThread
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode

internal class BarcodeTracker(private val listener: BarcodeUpdateListener) : Tracker<Barcode>() {

    interface BarcodeUpdateListener {
        @UiThread
        fun onBarcodeUpdated(barcode: Barcode?)
    }

    /**
     * Runs once per update of the tracked barcode and is the only event this tracker reports.
     */
    override fun onUpdate(detections: Detector.Detections<Barcode>?, barcode: Barcode?) {
        listener.onBarcodeUpdated(barcode)
    }

    override fun onNewItem(id: Int, barcode: Barcode?) {
    }

    override fun onDone() {
    }

    override fun onMissing(detections: Detector.Detections<Barcode>?) {
    }
}
