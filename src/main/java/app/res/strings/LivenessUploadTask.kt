/*
 * Sends a face image to the liveness endpoint on a background thread and gives the parsed outcome
 * to a listener on the main thread. doInBackground builds a POST from the session's web API URL
 * and authorization header. It writes a JSON body holding a base64 JPEG and the subscription id,
 * then stores the status code and the body text in two fields. onPostExecute parses those fields,
 * replaces the error fields for non-200 codes and calls the listener. The two fields are the only
 * channel between the methods, so they rely on AsyncTask running doInBackground before
 * onPostExecute.
 */
package app.res.strings

import android.graphics.Bitmap
import android.os.AsyncTask
import android.util.Base64
import app.math.AuthHeaders
import com.norrilin.acuantcommon.model.NorrilinSession
import com.norrilin.acuantpassiveliveness.NorrilinPassiveLiveness
import com.norrilin.acuantpassiveliveness.data.PassiveLivenessData
import com.norrilin.acuantpassiveliveness.data.PassiveLivenessResult
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

class LivenessUploadTask(
    private val passiveLivenessData: PassiveLivenessData,
    private val listener: PassiveLivenessListener
) : AsyncTask<Any, Any, Any?>() {

    /**
     * Holds the response body on success or error, or the exception text when the request failed.
     */
    private var responseMessage: String? = null
    /**
     * Stays -1 when no status code was obtained, and is reset to -1 when a 200 body could not be
     * read.
     */
    private var responseCode: Int = -1

    override fun doInBackground(vararg params: Any?): Any? {
        try {
            val credential = NorrilinSession.getInstance()
            // A webApiUrl of "base" gives "base/liveness".
            val url = URL(String.format("%s/liveness", credential.endpoints.webApiUrl))
            val conn = url.openConnection() as HttpURLConnection
            try {
                conn.requestMethod = "POST"
                // Android's connection opens the request body of a POST by itself; the JDK's needs doOutput.
                conn.doOutput = true
                // Headers must be set before the output stream is opened below, because
                // HttpURLConnection refuses request properties once connected.
                conn.setRequestProperty("Authorization", AuthHeaders.buildAuthorization(credential, true))
                conn.setRequestProperty("Cache-Control", "no-cache")
                // addRequestProperty appends a second Cache-Control value instead of replacing the
                // "no-cache" set just above.
                conn.addRequestProperty("Cache-Control", "max-age=0")
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                conn.setRequestProperty("Accept", "application/json; charset=utf-8")
                conn.useCaches = false
                // Both timeouts are 60 seconds.
                conn.readTimeout = 60000
                conn.connectTimeout = 60000

                val out = conn.outputStream

                // With no credential.serviceKey the body is left empty, yet the request is still sent and
                // its response code read.
                if (credential.serviceKey != null) {
                    val configuration = JSONObject()
                    configuration.put("SubscriptionId", credential.serviceKey)
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    passiveLivenessData.faceImage.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream)
                    // NO_WRAP keeps the base64 text free of the line breaks that DEFAULT inserts
                    // every 76 characters.
                    val encodedImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
                    val json = JSONObject()
                    json.put("Image", encodedImage)
                    // The body takes the shape {"Image": base64, "Settings": {"SubscriptionId":
                    // key}}.
                    json.put("Settings", configuration)
                    val jsonStr = json.toString()
                    val jsonBytes = jsonStr.toByteArray(Charsets.UTF_8)
                    out.write(jsonBytes, 0, jsonBytes.size)
                    out.flush()
                }

                // Reading responseCode completes the request. The status reason phrase stored next
                // is overwritten by the body text just after.
                responseCode = conn.responseCode
                responseMessage = conn.responseMessage

                // Only an exact 200 reads inputStream. Any other code, including other 2xx codes,
                // reads errorStream.
                if (responseCode == 200) {
                    responseMessage = conn.inputStream.bufferedReader(Charsets.UTF_8).readText()
                } else {
                    responseMessage = conn.errorStream.bufferedReader(Charsets.UTF_8).readText()
                }
            } finally {
                // Runs whether or not reading threw, so the connection is released on every path.
                conn.disconnect()
            }
        } catch (e: Exception) {
            // A 200 whose body could not be read is a failure too; other codes are kept.
            if (responseCode == 200) {
                responseCode = -1
            }
            responseMessage = e.message
        }
        // The result is carried in the fields, not in this return value.
        return null
    }

    override fun onPostExecute(result: Any?) {
        super.onPostExecute(result)
        // A null message, such as an exception without text, is parsed as an empty string.
        val livenessResult = PassiveLivenessResult.parse(responseMessage ?: "")
        // For example, a 401 is always overwritten. A 500 whose body parses with both assessment
        // and errorCode keeps the server's values, while one missing either gets the generic
        // error. A -1 code also lands in this branch.
        if (responseCode != 200) {
            if (responseCode == 401) {
                livenessResult.assessment = NorrilinPassiveLiveness.LivenessAssessment.Error
                livenessResult.errorCode = NorrilinPassiveLiveness.PassiveLivenessErrorCode.InternalError
                livenessResult.error = "Not authorized for Passive Liveness."
            } else if (livenessResult.assessment == null || livenessResult.errorCode == null) {
                livenessResult.assessment = NorrilinPassiveLiveness.LivenessAssessment.Error
                livenessResult.errorCode = NorrilinPassiveLiveness.PassiveLivenessErrorCode.InternalError
                livenessResult.error = "Server did not return 200_OK."
            }
        }
        // Called once per task, for success and failure alike.
        listener.onResult(livenessResult)
    }
}
