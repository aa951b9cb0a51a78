package com.norrilin.acuantfacecapture

import android.app.Activity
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
 * "outputUrl" (RESULT_OK); a camera that gives no picture ends it with RESULT_CANCELED.
 */
class FaceCaptureActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val options = intent.getSerializableExtra(ExtraKeys.EXTRA_FACE_INPUT) as? FaceCaptureOptions
        val picture: Bitmap? = StandInCamera.takeFrontPicture()
        if (picture == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        val file = File(cacheDir, "selfie_${System.currentTimeMillis()}.jpg")
        val jpeg = ByteArrayOutputStream()
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg)
        file.writeBytes(jpeg.toByteArray())
        setResult(Activity.RESULT_OK, Intent().putExtra("outputUrl", file.absolutePath))
        finish()
    }
}
