/*
 * Carries one tracking outcome to listeners; state NONE and countdown -1 are the defaults when
 * nothing was classified.
 */
package com.norrilin.acuantfacecapture.model

import android.graphics.Bitmap

import com.google.android.gms.vision.face.Face

class FaceCaptureResult internal constructor() {
    var face: Face? = null
    var state: FaceDetailState = FaceDetailState.NONE
    var error: Error? = null
        private set
    var countdown = -1
    var bitmap: Bitmap? = null
}
