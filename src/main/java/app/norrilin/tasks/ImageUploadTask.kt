package app.norrilin.tasks

import app.norrilin.tasks.listeners.DocumentClassificationListener
import app.norrilin.tasks.listeners.UploadImageListener
import com.norrilin.acuantcommon.model.NorrilinSession
import com.norrilin.acuantcommon.model.StatusMessage
import com.norrilin.acuantcommon.type.CardSide
import com.norrilin.acuantdocumentprocessing.model.IdOptions
import com.norrilin.acuantdocumentprocessing.model.l_2
import com.norrilin.acuantdocumentprocessing.model.p
import com.norrilin.acuantdocumentprocessing.model.ScanMode2
import java.net.HttpURLConnection
import java.net.URL

/**
 * Uploads document image data to the Norrilin server for analysis.
 */
class ImageUploadTask : BaseUploadTask {

    private val listener: UploadImageListener
    private val idData: p
    private val instanceId: String
    private val cardSide: CardSide
    private val replaceExisting: Boolean
    private val uploadOnly: Boolean

    private var imageData: l_2? = null

    constructor(
        options: IdOptions, instanceID: String, idData: p,
        uploadImageListener: UploadImageListener
    ) {
        this.instanceId = instanceID
        this.idData = idData
        this.listener = uploadImageListener
        this.cardSide = options.cardSide
        this.replaceExisting = options.checkOrientation
        this.uploadOnly = options.forceAuthentication
        this.credential = NorrilinSession.getInstance()
    }

    constructor(
        options: IdOptions, instanceID: String, imageData: l_2,
        uploadImageListener: UploadImageListener
    ) : this(options, instanceID, p(), uploadImageListener) {
        this.imageData = imageData
    }

    /**
     * Initiate the request for document classification
     * after the image has been submitted to Connect.
     *
     * @param instanceId String
     * @param listener DocumentClassificationListener
     */
    private fun executeWithCallback(
        instanceId: String,
        listener: DocumentClassificationListener
    ) {
        // Runs on the shared thread pool so classification can proceed alongside other tasks
        // instead of waiting on the serial executor.
        ClassifyDocumentTask(instanceId, listener).executeOnExecutor(
            THREAD_POOL_EXECUTOR
        )
    }

    /**
     * Submission of barcode data to Connect for
     * parsing.
     *
     * @param instanceId String
     * @param barcode String
     * @param listener UploadImageListener
     */
    private fun submitBarcode(
        instanceId: String, barcode: String
        , listener: UploadImageListener
    ) {
        UploadBarcodeTask(instanceId, barcode, listener).executeOnExecutor(
            THREAD_POOL_EXECUTOR
        )
    }

    /**
     * Send image data for the configured card side to Connect,
     * replacing the existing image when requested.
     *
     * @param params Array<Any>
     * @return Void
     */
    override fun doInBackground(vararg params: Any?): Void? {

        return try {

            var side = 0

            // Adjust content depending on card side
            if (cardSide == CardSide.Back) {
                side = 1
            }

            // side is 0 for the front and 1 for the back, taken from cardSide; light is always 0.
            val connectUrl = "${credential!!.endpoints.assureIdUrl}/AssureIDService/Document/$instanceId/Image?side=$side&light=0"
            val connection = URL(connectUrl).openConnection() as HttpURLConnection
            with(connection) {
                // Replace an existing image with PUT
                requestMethod = "POST"
                if (replaceExisting) {
                    // When replaceExisting is set, PUT overwrites the image already stored for
                    // this side instead of adding one with POST.
                    requestMethod = "PUT"
                }
                // Android's connection opens the request body of a POST or PUT by itself; the JDK's needs doOutput.
                doOutput = true
                setHeaders(this, "image/jpeg")
            }

            // Write OutputStream
            if (imageData == null) {
                writeBitmap(connection, idData.image)
            } else {
                writeBytes(connection, imageData!!.b())
            }

            // Obtain response code to determine if data should be fetched
            readResponse(connection)
            null

        } catch (ex: Exception) {
            // Any failure leaves responseCode at its last value, normally -1, so onPostExecute
            // reports the upload error.
            responseBody = ex.message
            null
        }
    }

    /**
     * Given the response from sending image data to Connect,
     * proceed with the process classification request and barcode
     * submission.
     */
    override fun onPostExecute(result: Void?) {
        super.onPostExecute(result)

        // Process success/failure result, notify listener of outcome
        if (uploadOnly) {
            // In upload-only mode only 201 (or 204 for a PUT replacement) counts as success, and
            // no classification or barcode step follows.
            when (responseCode) {
                201, 204 -> listener.onResult(status = null, result = null)
                else -> listener.onResult(
                    status = StatusMessage(-14, "Could not upload image to connect instance")
                    , result = null)
            }
            return
        }

        // Depending on side, proceed with different tasks
        if (cardSide == CardSide.Front) {

            when (responseCode) {
                // The front side also accepts 204, which covers a PUT replacement that returns no
                // body; the listener is then notified by the classification task rather than here.
                201, 204 -> executeWithCallback(instanceId, object : DocumentClassificationListener {
                    override fun onResult(
                        isSuccessful: Boolean
                        , scanModeResult: ScanMode2?, error: StatusMessage?
                    ) {
                        // Handle success/failure outcome
                        if (isSuccessful) {
                            listener.onResult(status = null, result = scanModeResult)
                        } else {
                            // On failure the classification error is passed through along with
                            // whatever partial result came back.
                            listener.onResult(status = error, result = scanModeResult)
                        }
                    }

                })
                else -> listener.onResult(
                    status = StatusMessage(-14, "Could not upload image to connect instance")
                    , result = null)
            }

        } else if (cardSide == CardSide.Back && idData.barcodeString == null && imageData?.a() == null) {

            when (responseCode) {
                201, 204 -> listener.onResult(status = null, result = null)
                else -> listener.onResult(
                    status = StatusMessage(-14, "Could not upload image to connect instance")
                    , result = null)
            }

        }
        else if (cardSide == CardSide.Back) {
            // If neither barcode string holds any text there is nothing to submit, and the
            // listener gets the image upload's own result, as when no barcode was read.
            if ((idData.barcodeString == null || idData.barcodeString.trim { it <= ' ' } == "")
                && (imageData?.a() == null || imageData!!.a()!!.trim { it <= ' ' } == "")) {
                listener.onResult(status = if (responseCode == 201 || responseCode == 204) null
                    else StatusMessage(-14, "Could not upload image to connect instance"), result = null)
                return
            }

            when (responseCode) {
                // Only 201 (or 204 for a PUT replacement) leads to barcode submission, and the
                // listener then receives its result from UploadBarcodeTask.
                201, 204 -> {
                    // Upload barcode data if it exists
                    if (imageData == null) {
                        // With imageData null, the earlier branch guarantees idData.barcodeString
                        // is non-null here.
                        submitBarcode(instanceId, idData.barcodeString, listener)
                    } else if (imageData?.a() != null) {
                        // When imageData exists and has no barcode text, nothing is submitted and
                        // the listener is not called.
                        submitBarcode(instanceId, imageData!!.a()!!, listener)
                    }
                }
                else -> listener.onResult(
                    status = StatusMessage(-14, "Could not upload image to connect instance")
                    , result = null)
            }
        }
    }

}
