/*
 * Carries the face bitmap that runAssessment passes to the upload task.
 */
package com.norrilin.acuantpassiveliveness.data

import android.graphics.Bitmap

data class PassiveLivenessData(
    val faceImage: Bitmap
)
