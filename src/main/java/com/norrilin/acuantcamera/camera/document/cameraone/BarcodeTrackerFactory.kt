/*
 * Gives the vision MultiProcessor a new BarcodeTracker for each detected barcode, and every
 * tracker reports to the same listener.
 */
package com.norrilin.acuantcamera.camera.document.cameraone

import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode

internal class BarcodeTrackerFactory(private val listener: BarcodeTracker.BarcodeUpdateListener) : MultiProcessor.Factory<Barcode> {

    override fun create(barcode: Barcode): Tracker<Barcode> {
        return BarcodeTracker(listener)
    }
}
