/*
 * Declares the enums used by liveness results and a launcher that runs the upload in the
 * background. runAssessment wraps the data and listener in a LivenessUploadTask, starts it and
 * returns without waiting.
 */
package com.norrilin.acuantpassiveliveness

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Build
import com.norrilin.acuantpassiveliveness.data.PassiveLivenessData
import app.res.strings.LivenessUploadTask
import app.res.strings.PassiveLivenessListener

class NorrilinPassiveLiveness {

    enum class PassiveLivenessErrorCode() {
        Unknown,
        FaceTooClose,
        FaceNotFound,
        FaceTooSmall,
        FaceAngleTooLarge,
        FailedToReadImage,
        InvalidRequest,
        InvalidRequestSettings,
        Unauthorized,
        NotFound,
        InternalError,
        InvalidJson
    }

    enum class LivenessAssessment() {
        Error,
        PoorQuality,
        Live,
        NotLive
    }

    companion object AssessmentLauncher {
        @SuppressLint("ObsoleteSdkInt")
        fun runAssessment(passiveLivenessData: PassiveLivenessData, listener: PassiveLivenessListener) {

            val uploadTask = LivenessUploadTask(passiveLivenessData, listener)

            // On API 11 and above, the task runs on the shared thread pool instead of the serial
            // default; older versions use execute().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            } else {
                uploadTask.execute()
            }
        }
    }
}
