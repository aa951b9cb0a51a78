// Stand-in for the face capture SDK's selfie screen (the phone's front camera is a device:
// device.camera.StandInCamera gives the shot).
package com.norrilin.acuantfacecapture

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.capture.document.extras.ExtraKeys
import com.norrilin.acuantfacecapture.model.FaceCaptureOptions
import device.camera.StandInCamera
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The selfie capture: takes one picture with the front camera and hands back its JPEG file under
 * "outputUrl" ([RESPONSE_SUCCESS_CODE]); a camera that gives no picture ends it with
 * [RESPONSE_CANCEL_CODE] (the codes its caller reads).
 */
class FaceCaptureActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val options = intent.getSerializableExtra(ExtraKeys.EXTRA_FACE_INPUT) as? FaceCaptureOptions
        val picture: Bitmap? = StandInCamera.takeFrontPicture()
        if (picture == null) {
            setResult(RESPONSE_CANCEL_CODE)
            finish()
            return
        }
        val file = File(cacheDir, "selfie_${System.currentTimeMillis()}.jpg")
        val jpeg = ByteArrayOutputStream()
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg)
        file.writeBytes(jpeg.toByteArray())
        setResult(RESPONSE_SUCCESS_CODE, Intent().putExtra("outputUrl", file.absolutePath))
        finish()
    }

    companion object {
        const val RESPONSE_SUCCESS_CODE = 2
        const val RESPONSE_CANCEL_CODE = 4
    }
}
