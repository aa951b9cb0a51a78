/*
 * Holds one piece of capture feedback: its kind, optional corner points, the frame size they
 * belong to, an optional barcode value and the detection time in milliseconds. Barcode results
 * leave detectTime at its default of -1. Equality compares point contents, so two results with
 * equal corners match.
 */
package com.norrilin.acuantcamera.camera.document.cameraone

import android.graphics.Point
import android.util.Size
import java.util.Arrays

internal class DocumentFeedbackResult(
        val feedback: DocumentFeedback,
        val points: Array<Point>?,
        val frameSize: Size?,
        val barcode: String? = null,
        val detectTime: Long = -1
) {

    // detectTime is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DocumentFeedbackResult

        if (feedback != other.feedback) return false
        // Arrays are compared by content, not identity; two null arrays are equal, but null never
        // equals a non-null array, even an empty one.
        if (points != null) {
            if (other.points == null) return false
            if (!points.contentEquals(other.points)) return false
        } else if (other.points != null) return false
        if (frameSize != other.frameSize) return false
        if (barcode != other.barcode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = feedback.hashCode()
        // contentHashCode keeps the hash consistent with the content-based equality, and a null
        // array contributes 0.
        result = 31 * result + (points?.contentHashCode() ?: 0)
        result = 31 * result + (frameSize?.hashCode() ?: 0)
        result = 31 * result + (barcode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The text includes detectTime, even though equality ignores it.
        return "NorrilinDocumentFeedback(feedback=$feedback, point=${Arrays.toString(points)}, frameSize=$frameSize, barcode=$barcode, detectTime=$detectTime)"
    }
}
