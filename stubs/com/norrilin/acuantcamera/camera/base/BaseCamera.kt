// Stand-in for the ID-document capture SDK's camera base: the frame check that the document is large enough.
package com.norrilin.acuantcamera.camera.base

import android.graphics.Point
import android.util.Size
import kotlin.math.hypot
import kotlin.math.max

/**
 * Frame checks shared by the document cameras.
 */
object BaseCamera {

    /**
     * The document's longest edge must cover at least this share of the frame's longer side.
     */
    private const val MIN_DOCUMENT_SHARE = 0.6

    /**
     * Measures the longest edge of the detected corner quad (points in order around the document)
     * against the frame's longer side; fewer than four points never count as large enough.
     */
    @JvmStatic
    fun isDocumentLargeEnough(points: Array<Point>, frameSize: Size): Boolean {
        if (points.size < 4) return false
        var longestEdge = 0.0
        for (i in points.indices) {
            val a = points[i]
            val b = points[(i + 1) % points.size]
            longestEdge = max(longestEdge, hypot((a.x - b.x).toDouble(), (a.y - b.y).toDouble()))
        }
        val frameLongSide = max(frameSize.width, frameSize.height).toDouble()
        return frameLongSide > 0 && longestEdge >= frameLongSide * MIN_DOCUMENT_SHARE
    }
}
