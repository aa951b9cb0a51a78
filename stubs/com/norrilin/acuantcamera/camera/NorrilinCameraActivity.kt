// Stand-in for the ID-document capture SDK's document camera screen (the phone's camera is a device:
// device.camera.StandInCamera gives each shot); the capture code's own document check decides on each frame.
package com.norrilin.acuantcamera.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Size
import androidx.appcompat.app.AppCompatActivity
import app.capture.document.extras.ExtraKeys
import com.norrilin.acuantcamera.camera.base.BaseCamera
import com.norrilin.acuantcamera.camera.document.cameraone.DocumentFeedback
import com.norrilin.acuantimagepreparation.ImagePreparationController
import com.norrilin.acuantimagepreparation.image.ImageHolder
import device.camera.StandInCamera
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The document camera: shoots the front and then the back of the document with the rear camera.
 * Each frame goes through the document check (no document, too small, not croppable, good); a
 * side is kept from the first good frame of at most [MAX_FRAMES], saved as a JPEG in the cache,
 * and both files come back as [ExtraKeys.EXTRA_CAMERA_FRONT] and [ExtraKeys.EXTRA_CAMERA_BACK].
 * A side with no good frame ends the capture with RESULT_CANCELED and the last feedback under
 * [EXTRA_FEEDBACK]; an SDK that is not initialized ends it with [RESULT_ERROR].
 */
class NorrilinCameraActivity : AppCompatActivity() {

    private var options: NorrilinCameraOptions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        options = intent.getSerializableExtra(ExtraKeys.EXTRA_CAMERA_INPUT) as? NorrilinCameraOptions
        val result = Intent()
        try {
            val front = captureSide("front", result) ?: return finishWith(Activity.RESULT_CANCELED, result)
            // the camera asks for the other side: the user turns the document over
            StandInCamera.turnOver()
            val back = captureSide("back", result) ?: return finishWith(Activity.RESULT_CANCELED, result)
            result.putExtra(ExtraKeys.EXTRA_CAMERA_FRONT, front)
            result.putExtra(ExtraKeys.EXTRA_CAMERA_BACK, back)
            finishWith(Activity.RESULT_OK, result)
        } catch (e: IllegalStateException) {
            result.putExtra(EXTRA_ERROR, e.message)
            finishWith(RESULT_ERROR, result)
        }
    }

    private fun finishWith(code: Int, data: Intent) {
        setResult(code, data)
        finish()
    }

    /** The file path of the first good frame, or null with the last feedback put into result. */
    private fun captureSide(side: String, result: Intent): String? {
        var feedback = DocumentFeedback.NoDocument
        for (attempt in 1..MAX_FRAMES) {
            val frame = StandInCamera.takeRearPicture()
            feedback = check(frame)
            if (feedback == DocumentFeedback.GoodDocument) {
                return save(frame, side)
            }
        }
        result.putExtra(EXTRA_FEEDBACK, feedback.name)
        return null
    }

    private fun check(frame: Bitmap): DocumentFeedback {
        val document = ImagePreparationController.detect(ImageHolder(frame))
        val points = document.corners
        val frameSize = Size(frame.width, frame.height)
        return when {
            points == null || document.side < 20 -> DocumentFeedback.NoDocument
            !BaseCamera.isDocumentLargeEnough(points, frameSize) -> DocumentFeedback.SmallDocument
            !document.cropped -> DocumentFeedback.BadDocument
            else -> DocumentFeedback.GoodDocument
        }
    }

    private fun save(frame: Bitmap, side: String): String {
        val file = File(cacheDir, "document_${side}_${System.currentTimeMillis()}.jpg")
        val jpeg = ByteArrayOutputStream()
        frame.compress(Bitmap.CompressFormat.JPEG, 95, jpeg)
        file.writeBytes(jpeg.toByteArray())
        return file.absolutePath
    }

    companion object {
        const val MAX_FRAMES = 3
        const val RESULT_ERROR = -2
        const val EXTRA_FEEDBACK = "EXTRA_CAMERA_FEEDBACK"
        const val EXTRA_ERROR = "EXTRA_CAMERA_ERROR"
    }
}
