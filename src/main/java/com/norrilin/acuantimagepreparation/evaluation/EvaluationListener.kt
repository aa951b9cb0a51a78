package com.norrilin.acuantimagepreparation.evaluation

import com.norrilin.acuantcommon.model.StatusMessage
import com.norrilin.acuantimagepreparation.image.ExifImage

/**
 * Exactly one of the two methods is called per evaluation, on the main thread.
 */
interface EvaluationListener {
    /**
     * Returns an [ExifImage] with no errors.
     */
    fun onSuccess(image: ExifImage)

    /**
     * Returns a [StatusMessage] describing why the method failed to return an [ExifImage].
     */
    fun onError(error: StatusMessage)
}
