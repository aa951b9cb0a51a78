package app.norrilin.tasks

import android.graphics.Bitmap
import android.os.AsyncTask
import app.math.AuthHeaders
import com.norrilin.acuantcommon.model.NorrilinSession
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.nio.charset.Charset

/**
 * Responsible for shipping data (image, barcode) to Connect. Images can
 * be sent either as a Bitmap or via byte array.
 */
open class BaseUploadTask : AsyncTask<Any, Void, Void>() {

    /**
     * Stays -1 until readResponse runs, so a failed request is treated as a non-success code.
     */
    protected var responseCode: Int = -1
    protected var responseBody: String? = null
    protected var credential: NorrilinSession? = null

    private val charsetName = "UTF-8"

    /**
     * Add authorization headers depending on type
     * of password to use.
     *
     * @param connection HttpURLConnection
     * @param useLibertyUser Boolean
     * @return BaseUploadTask
     */
    private fun applyAuth(connection: HttpURLConnection, useLibertyUser: Boolean): BaseUploadTask {
        connection.setRequestProperty("Authorization", when {
            // The user header path requires credential to be set; a null credential throws here
            // before any header is applied.
            useLibertyUser -> AuthHeaders.userHeader(credential!!.clientKey, credential!!.clientSecret)
            else -> AuthHeaders.buildAuthorization(credential, true)
        })

        return this
    }

    /**
     * Disable caching by defining a new request header.
     *
     * @param connection HttpURLConnection
     * @return BaseUploadTask
     */
    private fun disableCache(connection: HttpURLConnection): BaseUploadTask {
        connection.useCaches = false
        connection.setRequestProperty("Cache-Control", "no-cache")
        // addRequestProperty appends, so Cache-Control carries both no-cache and max-age=0 instead
        // of the second replacing the first.
        connection.addRequestProperty("Cache-Control", "max-age=0")
        return this
    }

    /**
     * Define request headers relevant to the content of the
     * payload (Text, Image).
     *
     * @param connection HttpURLConnection
     * @param contentType String
     * @return BaseUploadTask
     */
    private fun applyContentHeaders(connection: HttpURLConnection, contentType: String): BaseUploadTask {
        with(connection) {
            setRequestProperty("Content-Type", contentType)
            setRequestProperty("Accept", "application/json; charset=utf-8")
        }
        return this
    }

    /**
     * Define timeout for awaiting connection.
     *
     * @param connection HttpURLConnection
     * @return BaseUploadTask
     */
    private fun setTimeouts(connection: HttpURLConnection): BaseUploadTask {

        with(connection) {
            // Both timeouts are in milliseconds, so 60000 allows one minute each for connecting
            // and for reading.
            readTimeout = 60000
            connectTimeout = 60000
        }

        return this
    }

    /**
     * Define headers for request and adds
     * timeout for good measure.
     *
     * @param connection HttpURLConnection
     * @param contentType String
     * @param useLibertyUser Boolean
     */
    protected fun setHeaders(connection: HttpURLConnection,
                             contentType: String = "application/json; charset=UTF-8",
                             useLibertyUser: Boolean = false) {

        with(connection) {
            // Headers must be set before the output stream is opened, since the request is
            // committed once writing starts.
            applyAuth(this, useLibertyUser)
            setTimeouts(this)
            disableCache(this)
            applyContentHeaders(this, contentType)
        }
    }

    /**
     * Generate output stream (payload) and add text as bytes.
     *
     * @param conn HttpURLConnection
     * @param payload String
     */
    protected fun writePayload(conn: HttpURLConnection, payload: String) {

        val out = conn.outputStream
        // The PrintWriter is never written to or closed; bytes go straight to the raw stream, so
        // the payload is UTF-8 encoded exactly once.
        PrintWriter(OutputStreamWriter(out, charsetName), true).let {
            val byteArr = payload.toByteArray(Charset.forName(charsetName))
            out.write(byteArr, 0, byteArr.size)
            out.flush()
        }
    }

    /**
     * Writes a bitmap to the connected stream for upload
     * to Connect.
     *
     * @param conn HttpURLConnection
     * @param payload Bitmap
     */
    protected fun writeBitmap(conn: HttpURLConnection, payload: Bitmap) {

        val outputStream = conn.outputStream
        // The PrintWriter wrapper is unused; JPEG bytes are written directly so no character
        // encoding touches them.
        PrintWriter(OutputStreamWriter(outputStream, charsetName), true).let {

            // Compress Bitmap into byte array
            val byteOutStream = ByteArrayOutputStream()
            // Quality 90 on a 0 to 100 scale; the request declares image/jpeg, so the format must
            // match that header.
            payload.compress(Bitmap.CompressFormat.JPEG, 90, byteOutStream)

            // Write array of bytes to OutputStream
            val byteArr = byteOutStream.toByteArray()
            outputStream.write(byteArr, 0, byteArr.size)
            outputStream.flush()
        }
    }

    /**
     * Writes an array of bytes to the connected
     * stream for upload to Connect.
     *
     * @param conn HttpURLConnection
     * @param imageBytes ByteArray
     */
    protected fun writeBytes(conn: HttpURLConnection, imageBytes: ByteArray) {

        val out = conn.outputStream
        PrintWriter(OutputStreamWriter(out, charsetName), true).let {

            // Bytes are sent unchanged, so the caller must supply data already in the format named
            // by Content-Type.
            out.write(imageBytes, 0, imageBytes.size)
            out.flush()
        }
    }

    /**
     * Reads server's response in bytes and decodes
     * to String. Response body (if available) is automatically
     * stored in responseBody property for later processing.
     *
     * @param conn HttpURLConnection
     */
    protected fun readResponse(conn: HttpURLConnection) {

        // Obtain response code to determine if data should be fetched
        responseCode = conn.responseCode
        // The status message is the fallback body, so error responses (400 and up) report only
        // this text.
        responseBody = conn.responseMessage

        // Read the body of non-error responses
        if (responseCode < 400) {

            try {
                // readText consumes the whole body into memory; on failure the exception is
                // printed and responseBody keeps the status message set above.
                responseBody = BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8)).readText()
            } catch (ex: Exception) {
                ex.printStackTrace()
                // A 200's body is its result, so a 200 whose body could not be read counts as
                // failed.
                if (responseCode == 200) {
                    responseCode = -1
                }
            } finally {
                // The connection is only disconnected for codes below 400; error responses leave
                // it open.
                conn.disconnect()
            }
        }
    }

    /**
     * Must be overridden by the concrete upload task.
     *
     * @param params Array out  <Any>
     * @return Void
     */
    override fun doInBackground(vararg params: Any?): Void? {
        // Calling this base implementation always fails, so every subclass must override it.
        throw AbstractMethodError()
    }

}
