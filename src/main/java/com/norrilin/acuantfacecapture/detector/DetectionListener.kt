/*
 * Callback through which face tracking hands each capture result onward.
 */
package com.norrilin.acuantfacecapture.detector

import com.norrilin.acuantfacecapture.model.FaceCaptureResult

interface DetectionListener {
    fun onFaceResult(faceCaptureResult: FaceCaptureResult)
}
