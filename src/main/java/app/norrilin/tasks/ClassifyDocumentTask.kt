/*
 * Runs a GET for the instance's classification on the background thread, then calls the listener
 * on the UI thread. A 200 reply is parsed as a ScanMode2, and any other code becomes status -13.
 * Exceptions are caught and their message kept as the body, so the outcome rests only on
 * responseCode.
 */
package app.norrilin.tasks

import app.norrilin.tasks.listeners.DocumentClassificationListener
import com.norrilin.acuantcommon.model.NorrilinSession
import com.norrilin.acuantcommon.model.StatusMessage
import com.norrilin.acuantdocumentprocessing.model.ScanMode2
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Asks Connect how the document of an instance was classified, once its front image is in.
 */
class ClassifyDocumentTask(
    private val instanceId: String,
    private val listener: DocumentClassificationListener
) : BaseUploadTask() {

    init {
        // The shared session supplies the endpoint and the credentials setHeaders uses; if it is
        // null, the !! below throws inside the try.
        credential = NorrilinSession.getInstance()
    }

    override fun doInBackground(vararg params: Any?): Void? {
        try {
            val url = "${credential!!.endpoints.assureIdUrl}/AssureIDService/Document/$instanceId/Classification"
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            setHeaders(connection)
            readResponse(connection)
        } catch (ex: Exception) {
            responseBody = ex.message
        }
        return null
    }

    override fun onPostExecute(result: Void?) {
        super.onPostExecute(result)
        if (responseCode == 200) {
            // A 200 with no body parses an empty JSON object instead of failing.
            listener.onResult(true, ScanMode2.fromJson(JSONObject(responseBody ?: "{}")), null)
        } else {
            listener.onResult(false, null, StatusMessage(-13, "Could not classify document"))
        }
    }
}
