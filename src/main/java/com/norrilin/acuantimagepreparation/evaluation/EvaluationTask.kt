/*
 * Crops a card image and scores its quality off the main thread, then reports the outcome to an
 * EvaluationListener on the main thread. doInBackground crops the source through
 * ImagePreparationController, writes the crop as a JPEG into the cache directory, wraps it in an
 * ExifImage, and measures sharpness, glare and moire. Those scores, crop details and device data
 * are stored as JSON in the EXIF description, along with make, model, software and timestamps. The
 * error and image fields carry the result from the background phase to onPostExecute.
 */
package com.norrilin.acuantimagepreparation.evaluation

import android.content.Context
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Build
import androidx.exifinterface.media.ExifInterface
import com.norrilin.acuantcommon.model.StatusMessage
import com.norrilin.acuantimagepreparation.ImagePreparationController
import com.norrilin.acuantimagepreparation.image.ExifImage
import com.norrilin.acuantimagepreparation.image.ImageSource
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import org.json.JSONObject

internal class EvaluationTask constructor(
    private val context: Context,
    private val data: ImageSource,
    private val listener: EvaluationListener
) : AsyncTask<String, String, String>() {

    /**
     * Null means success. Every failing branch of doInBackground sets this field, so onPostExecute
     * can rely on image being assigned whenever it stays null.
     */
    private var error: StatusMessage? = null
    private lateinit var image: ExifImage

    /**
     * Always returns an empty string; outcomes travel through error and image instead.
     */
    override fun doInBackground(vararg params: String): String {
        // A missing source bitmap is reported as the same -7 crop error as a failed crop, without
        // calling the processor.
        if (data.bitmap == null) {
            error = StatusMessage(-7, "Could not crop image")
        } else {
            // This throws IllegalStateException on the background thread unless authorize granted
            // basic authorization; elapsed is the crop time later written under cropping.
            val (status, elapsed) = ImagePreparationController.cropWithDetails(data)
            val imageBitmap = status.image
            if (imageBitmap != null) {

                val cacheDir = context.cacheDir
                // A random UUID name keeps each evaluation's file separate in the cache directory.
                val outFile = File(cacheDir, UUID.randomUUID().toString() + ".jpg")
                // A failed write is logged and reported as a crop error, and no ExifImage is built
                // for that path.
                try {
                    FileOutputStream(outFile).use {
                        // Quality 100 is the maximum JPEG quality; use closes the stream even if
                        // compress throws.
                        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    error = StatusMessage(-7, "Could not crop image")
                    return ""
                }

                // The ExifImage points at the file just written, so the EXIF attributes set below
                // are saved into that JPEG.
                image = ExifImage(imageBitmap, outFile.absolutePath)
                image.setScale(status.confidence)
                image.rotation = status.side
                image.setEnabled(status.cropped)
                image.modified = status.flipped

                val jsonDesc = JSONObject()
                val cvml = JSONObject()

                // Sharpness and glare are measured on the cropped bitmap, while moire is measured
                // on the uncropped source bitmap.
                val sharpness = ImagePreparationController.sharpnessScore(imageBitmap)
                val glare = ImagePreparationController.glareScore(imageBitmap)
                val moire = ImagePreparationController.moireScore(data.bitmap)
                val sharpnessScore = sharpness.first
                image.width = sharpnessScore
                val glareScore = glare.first
                image.height = glareScore
                // moire.first holds two values: its first is written as normalized and its second
                // as raw.
                val moireScore = moire.first
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    image.exif?.setAttribute(ExifInterface.TAG_SOFTWARE, "Norrilin Android SDK 11.4.12")
                } else {
                    image.exif?.setAttribute(ExifInterface.TAG_SOFTWARE, "Norrilin Android SDK 11.4.12")
                }
                image.exif?.setAttribute(ExifInterface.TAG_MAKE, Build.MANUFACTURER)
                image.exif?.setAttribute(ExifInterface.TAG_MODEL, Build.MODEL)
                // EXIF date-time uses colon-separated date fields; Locale.US keeps the digits
                // ASCII whatever the device locale.
                val exifFormat = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US)
                val calendar = Calendar.getInstance()
                val date =
                        exifFormat.format(Date(calendar.timeInMillis))
                image.exif?.setAttribute(ExifInterface.TAG_DATETIME, date)
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    image.exif?.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, date)
                } else {
                    image.exif?.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, date)
                }

                val sharpnessVals = JSONObject()
                sharpnessVals.put("normalized", image.width)
                sharpnessVals.put("elapsed", sharpness.second)

                val glareVals = JSONObject()
                glareVals.put("normalized", image.height)
                glareVals.put("elapsed", glare.second)

                val moireVals = JSONObject()
                moireVals.put("normalized", moireScore.first)
                moireVals.put("raw", moire.first.second)
                moireVals.put("elapsed", moire.second)

                val croppingVals = JSONObject()
                // This is always the string true, because this branch is only reached with a
                // non-null cropped bitmap.
                croppingVals.put("iscropped", "true")
                croppingVals.put("dpi", image.rotation)
                // idsize is ID3 when the crop result reported flipped, and ID1 otherwise.
                croppingVals.put("idsize", if (image.modified) "ID3" else "ID1")
                croppingVals.put("elapsed", elapsed)

                cvml.put("version", ImagePreparationController.getCvmlVersion())
                cvml.put("sharpness", sharpnessVals)
                cvml.put("glare", glareVals)
                cvml.put("cropping", croppingVals)
                cvml.put("moire", moireVals)

                val deviceVals = JSONObject()
                deviceVals.put("version", "Android " + Build.VERSION.RELEASE)
                deviceVals.put("capturetype", data.source)
                jsonDesc.put("device", deviceVals)
                jsonDesc.put("cvml", cvml)
                val json = jsonDesc.toString()
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    image.exif?.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, json)
                } else {
                    image.exif?.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, json)
                }

                // Attributes set through exif reach the file only with this call; a null exif
                // skips every write.
                image.exif?.saveAttributes()

            } else {
                // Prefers the processor's own status and falls back to the generic -7 crop error
                // when none is given.
                error = status.status ?: StatusMessage(-7, "Could not crop image")
            }
        }
        return ""
    }

    /**
     * AsyncTask runs this on the main thread after doInBackground, so both listener callbacks
     * happen there.
     */
    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        if (error == null) {
            listener.onSuccess(image)
        } else {
            listener.onError(error!!)
        }
    }
}
