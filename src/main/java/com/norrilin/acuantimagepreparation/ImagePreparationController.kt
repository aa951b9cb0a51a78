package com.norrilin.acuantimagepreparation

import android.content.Context
import android.graphics.Bitmap
import android.os.AsyncTask
import com.norrilin.acuantcommon.initializer.SecureAuthorizations
import com.norrilin.acuantcommon.model.NorrilinSession
import com.norrilin.acuantcommon.model.CapturedImage
import com.norrilin.acuantimagepreparation.evaluation.EvaluationListener
import com.norrilin.acuantimagepreparation.evaluation.EvaluationTask
import com.norrilin.acuantimagepreparation.image.ImageHolder
import com.norrilin.acuantimagepreparation.image.ImageSource

/**
 * A controller for all image processing tasks.
 */
object ImagePreparationController {
    /**
     * Set only by authorize(); until then every gated call throws IllegalStateException.
     */
    private var initialized: Boolean = false
    private var authorized: Boolean = false

    /**
     * Gated on basic authorization. Returns the crop result paired with the time the crop took.
     */
    fun cropWithDetails(croppingData: ImageSource?): Pair<CapturedImage, Long> {
        if (!initialized) throw IllegalStateException("Controller not initialized")
        return CardImageProcessor.prepareDocumentTimed(croppingData, NorrilinSession.getInstance().legacyAuthorization.processingMode)
    }

    /**
     * Gated on the separate authorized flag, which either ozoneAuth or chipExtract sets. It
     * modifies image in place and returns the same instance.
     */
    fun cropMrz(data: ImageHolder, image: CapturedImage): CapturedImage {
        if (!authorized) throw IllegalStateException("Not authorized for Ozone")
        CardImageProcessor.cropPortrait(data, image)
        return image
    }

    /**
     * Detect a card and crop it from the background.
     */
    fun detect(data: ImageHolder): CapturedImage {
        if (!initialized) throw IllegalStateException("Controller not initialized")
        return CardImageProcessor.detectAndCrop(data)
    }

    /**
     * Needs the same authorized flag as cropMrz, not basic initialization.
     */
    fun detectMrz(data: ImageHolder): CapturedImage {
        if (!authorized) throw IllegalStateException("Not authorized for Ozone")
        return CardImageProcessor.prepareMrzRegion(data)
    }

    /**
     * Crop and evaluate the given image and report the result to the listener.
     * This uses a background task.
     */
    fun evaluate(context: Context, croppingData: ImageSource, listener: EvaluationListener): AsyncTask<String, String, String> {
        if (!initialized) throw IllegalStateException("Controller not initialized")
        // Runs on an AsyncTask; the listener is called later on the main thread, never from this
        // call.
        return EvaluationTask(context, croppingData, listener).execute()
    }

    /**
     * The only entry point with no authorization check.
     */
    fun getCvmlVersion(): String {
        return CardImageProcessor.fetchCvmlVersion()
    }

    /**
     * Return a glare score for the image together with the elapsed time of the measurement.
     */
    fun glareScore(bitmap: Bitmap?): Pair<Int, Long> {
        if (!initialized) throw IllegalStateException("Controller not initialized")
        return CardImageProcessor.measureGlareTimed(bitmap)
    }

    /**
     * Overwrites both flags on every call, so a later call with fewer rights revokes access
     * granted earlier.
     */
    fun authorize(secureAuthorizations: SecureAuthorizations) {
        authorized = secureAuthorizations.ozoneAuth || secureAuthorizations.chipExtract
        initialized = secureAuthorizations.basicAuth
    }

    /**
     * Return a score describing the degree to which the image displays interference patterns caused by uneven printing or scanning.
     */
    fun moireScore(bitmap: Bitmap?): Pair<Pair<Int, Int>, Long> {
        // The inner pair holds the normalized and raw moire values; the Long is elapsed time.
        if (!initialized) throw IllegalStateException("Controller not initialized")
        return CardImageProcessor.measureMoireTimed(bitmap)
    }

    fun processBitmap(bitmap: Bitmap, size: Int): Bitmap? {
        if (!initialized) throw IllegalStateException("Controller not initialized")
        return CardImageProcessor.resizeBitmap(bitmap, size)
    }

    /**
     * Return a score describing how sharp or in-focus an image appears.
     */
    fun sharpnessScore(bitmap: Bitmap?): Pair<Int, Long> {
        if (!initialized) throw IllegalStateException("Controller not initialized")
        return CardImageProcessor.measureSharpnessTimed(bitmap)
    }

    /**
     * Gated on the authorized flag rather than basic initialization.
     */
    fun threshold(bitmap: Bitmap?): Bitmap {
        if (!authorized) throw IllegalStateException("Not authorized for Ozone")
        return CardImageProcessor.thresholdBitmap(bitmap)
    }
}
