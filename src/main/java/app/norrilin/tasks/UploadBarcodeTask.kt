/*
 * Posts the barcode as UTF-8 plain text to the instance's Barcode endpoint in the background, then
 * reports on the UI thread. A 200, 201 or 204 counts as success with a null status, and any other
 * code gives status -15. Exceptions are caught and their message kept as the body.
 */
package app.norrilin.tasks

import app.norrilin.tasks.listeners.UploadImageListener
import com.norrilin.acuantcommon.model.NorrilinSession
import com.norrilin.acuantcommon.model.StatusMessage
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends the barcode text read from the back of a document to Connect.
 */
class UploadBarcodeTask(
    private val instanceId: String,
    private val barcode: String,
    private val listener: UploadImageListener
) : BaseUploadTask() {

    init {
        credential = NorrilinSession.getInstance()
    }

    override fun doInBackground(vararg params: Any?): Void? {
        try {
            val url = "${credential!!.endpoints.assureIdUrl}/AssureIDService/Document/$instanceId/Barcode"
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            // doOutput must be set before writePayload writes the request body.
            connection.doOutput = true
            setHeaders(connection, "text/plain; charset=UTF-8")
            writePayload(connection, barcode)
            readResponse(connection)
        } catch (ex: Exception) {
            responseBody = ex.message
        }
        return null
    }

    override fun onPostExecute(result: Void?) {
        super.onPostExecute(result)
        when (responseCode) {
            // A barcode upload returns no classification, so result is null in both branches.
            200, 201, 204 -> listener.onResult(status = null, result = null)
            else -> listener.onResult(status = StatusMessage(-15, "Could not upload barcode to connect instance"), result = null)
        }
    }
}
