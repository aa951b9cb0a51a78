/*
 * Classifies the largest tracked face in each camera frame and reports the outcome to a listener,
 * running a one-second countdown while the face stays well placed. The factory builds a face
 * detector, wraps it in a RotatingFaceDetector that keeps a bitmap of each frame, and attaches
 * this tracker to it through a focusing processor. On each update the tracker reads eye state and
 * picks the latest eyes-open bitmap. It then checks distance, framing, angle and motion, and
 * either continues the countdown or resets it.
 */
package com.norrilin.acuantfacecapture.detector

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.os.Handler

import com.norrilin.acuantfacecapture.model.FaceCaptureResult
import com.norrilin.acuantfacecapture.model.FaceDetailState
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.face.Face
import com.google.android.gms.vision.face.FaceDetector
import com.google.android.gms.vision.face.LargestFaceFocusingProcessor

import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * countdownStart is the value reported on the first good frame; from there the countdown drops by
 * one each second until it reaches zero.
 */
internal class FaceTracker private constructor(context: Context, private val listener: DetectionListener?, private val countdownStart: Int) : Tracker<Face>() {
    private var detector: RotatingFaceDetector? = null
    /**
     * Refers to this instance so createDetector can hand it to the focusing processor as the
     * per-face tracker.
     */
    private val tracker: Tracker<Face>
            = this
    /**
     * Held weakly so the tracker does not keep the context alive; it is read only while building
     * the detector.
     */
    private val contextRef: WeakReference<Context>
    private var frameBitmap: Bitmap? = null
    /**
     * Top-left corner of the face from the last motion check; null until the first check.
     */
    private var lastPosition: Point? = null
    private var countdownStarted = false
    private var handler: Handler? = null
    /**
     * Holds -1 while no countdown is running.
     */
    private var countdown = -1
    private val landmarkPositions: MutableMap<Int, PointF> = HashMap()
    /**
     * Last known eye states, reused when the detector supplies no probability for a frame.
     */
    private var leftEyeOpen = true
    private var rightEyeOpen = true

    init {
        contextRef = WeakReference(context)
        createDetector()
    }

    private fun createDetector(): RotatingFaceDetector {
        val context = contextRef.get()
        val detector = FaceDetector.Builder(context)
                .setLandmarkType(FaceDetector.NO_LANDMARKS)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .setTrackingEnabled(true)
                .setMode(FaceDetector.ACCURATE_MODE)
                .setProminentFaceOnly(true)
                .setMinFaceSize(0.6f)
                .build()
        // The processor focuses on one face and passes its updates to this tracker, so onUpdate
        // sees a single face at a time.
        val processor = LargestFaceFocusingProcessor.Builder(
                detector,
                tracker).build()
        this.detector = RotatingFaceDetector(detector)
        this.detector!!.setProcessor(processor)

        // Handler() binds to the looper of the calling thread, so countdown ticks run on that
        // thread; on a later call only pending ticks are cleared.
        if (handler != null)
            handler!!.removeCallbacksAndMessages(null)
        else
            handler = Handler()
        return this.detector as RotatingFaceDetector
    }

    companion object Factory {
        /**
         * Returns only the wrapping detector; the tracker stays reachable through the processor
         * attached to it.
         */
        fun create(context: Context, listener: DetectionListener, countdownStart: Int): RotatingFaceDetector? {
            return FaceTracker(context, listener, countdownStart).detector
        }
    }

    /**
     * A face counts as moved when x or y differs from the previous call by more than 10 pixels,
     * e.g. previous (100, 100) and now (112, 105) is moved. The first call returns false, and
     * every call records the new position.
     */
    private fun isMoved(x: Int, y: Int): Boolean {
        var isMoved = false
        if (lastPosition != null &&
                (lastPosition!!.x < x - 10 || lastPosition!!.x > x + 10 ||
                lastPosition!!.y < y - 10 || lastPosition!!.y > y + 10))
            isMoved = true

        lastPosition = Point(x, y)
        return isMoved
    }

    private fun isInFrame(x: Float, y: Float, width: Float, height: Float, frameWidth: Float, frameHeight: Float): Boolean {
        return x >= 0 && x + width <= frameWidth &&
                y >= 0 && y + height <= frameHeight
    }


    /**
     * Checks run in order and the first match wins, so motion is tested only once distance,
     * framing and angle pass. Example: a 300x420 face in a 480x640 bitmap gives min(0.344, 0.375)
     * = 0.344, which is above 0.315, so FACE_TOO_FAR.
     */
    private fun classifyState(x: Float, y: Float, width: Float, height: Float, frameWidth: Float, frameHeight: Float, face: Face?): FaceDetailState {
        // Smallest share of the frame left free around the face
        val offset = Math.min(1f - height / frameHeight, 1f - width / frameWidth)
        return when {
            offset < 0.185f -> FaceDetailState.FACE_TOO_CLOSE
            offset > 0.315f -> FaceDetailState.FACE_TOO_FAR
            !isInFrame(x, y, width, height, frameWidth, frameHeight) -> FaceDetailState.FACE_NOT_IN_FRAME
            // Rejects a head turned by more than 15 degrees or tilted by more than 10 degrees in
            // either direction.
            face != null && (Math.abs(face.eulerY) > 15 || Math.abs(face.eulerZ) > 10) -> FaceDetailState.FACE_ANGLE_TOO_SKEWED
            isMoved(x.toInt(), y.toInt()) -> FaceDetailState.FACE_MOVED
            else -> FaceDetailState.FACE_GOOD_DISTANCE
        }
    }

    private fun updateLandmarks(face: Face) {
        for (landmark in face.landmarks) {
            val position = landmark.position
            // Normalised to the face box: a landmark at x 150, with the face at x 100 and width
            // 200, gives 0.25.
            val x = (position.x - face.position.x) / face.width
            val y = (position.y - face.position.y) / face.height
            landmarkPositions[landmark.type] = PointF(x, y)
        }
    }

    override fun onNewItem(id: Int, item: Face) {}
    override fun onUpdate(detectionResults: Detector.Detections<Face>, face: Face) {
        updateLandmarks(face)
        // -1 means no probability was computed, so the previous state is kept; a value above 0.3
        // counts as open.
        val probabilities = face.isLeftEyeOpenProbability
        val leftEyeOpen = if (probabilities != -1f) {
            (probabilities > 0.3f).also {
                this.leftEyeOpen = it
            }
        } else
            this.leftEyeOpen
        val rightProbabilities = face.isRightEyeOpenProbability
        val rightEyeOpen = if (rightProbabilities != -1f) {
            (rightProbabilities > 0.3f).also {
                this.rightEyeOpen = it
            }
        } else
            this.rightEyeOpen

        if (listener != null) {
            // The stored bitmap changes only on eyes-open frames, so a blink keeps the earlier
            // frame for both classification and capture.
            if (leftEyeOpen && rightEyeOpen) {
                frameBitmap = detector!!.lastBitmap
            }
            // Stays NONE until some eyes-open frame has supplied a bitmap.
            var state = FaceDetailState.NONE
            if (frameBitmap != null) {
                state = classifyState(face.position.x, face.position.y, face.width, face.height, frameBitmap!!.width.toFloat(), frameBitmap!!.height.toFloat(), face)
            }
            if (state == FaceDetailState.FACE_GOOD_DISTANCE) {
                val result = FaceCaptureResult().also {
                    it.face = face
                    it.state = state
                }
                // Only the first good frame starts the countdown; later good frames read its
                // current value. Example: with countdownStart 3, results report 3, then 2, 1 and 0
                // at one-second steps, after which ticks stop.
                if (!countdownStarted) {
                    countdownStarted = true
                    countdown = countdownStart
                    // Count down once per second until zero
                    handler!!.postDelayed(object : Runnable {
                        override fun run() {
                            countdown -= 1
                            if (countdown != 0) {
                                handler!!.postDelayed(this, 1000)
                            }
                        }
                    }, 1000)
                }
                result.countdown = countdown
                result.bitmap = frameBitmap
                listener.onFaceResult(result)
            } else {
                // Any other state cancels pending ticks and resets the countdown, so the next good
                // frame starts again from countdownStart.
                handler!!.removeCallbacksAndMessages(null)
                countdownStarted = false
                countdown = -1
                listener.onFaceResult(FaceCaptureResult().also {
                    it.state = state
                })
            }
        }
    }

    /**
     * A lost face or finished tracking sends an empty result with state NONE and countdown -1.
     */
    override fun onMissing(detectionResults: Detector.Detections<Face>) {
        listener!!.onFaceResult(FaceCaptureResult())
    }

    override fun onDone() {
        listener!!.onFaceResult(FaceCaptureResult())
    }
}
