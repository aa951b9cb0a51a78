/*
 * Sends one POST to the ACAS authorize endpoint off the main thread and turns the reply into a
 * SecureAuthorizations. doInBackground builds the request, writes a JSON body asking for the
 * services scope, and leaves the status code and either the body or an error text in two fields.
 * onPostExecute runs afterwards on the main thread, parses those fields, records the flags in the
 * session singleton's legacy authorization, and hands the result and code to the callback. The
 * fields are written only in the background step and read only after it, so AsyncTask's ordering
 * is what carries them between threads.
 */
package com.norrilin.acuantcommon.initializer

import android.os.AsyncTask
import app.math.AuthHeaders
import com.norrilin.acuantcommon.model.NorrilinSession as Credential
import com.norrilin.acuantcommon.type.ProcessingMode
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Formatter

class AcasAuthorizationTask(private val credential: Credential, private val acasListener: AuthorizationCallback) : AsyncTask<Any?, Any?, Any?>() {
    /**
     * Holds the body on HTTP 200, otherwise the status message or the exception text; it stays
     * null if none of these was set.
     */
    private var responseText: String? = null
    /**
     * Stays -1 until a status line has been read, so a failed connection reaches the callback as
     * -1.
     */
    private var responseCode = -1

    override fun doInBackground(vararg objects: Any?): Any? {
        try {
            // The session's ACAS base endpoint gets "/authorize" appended as it stands.
            val endpoint = Formatter().format("%s/authorize", credential.endpoints.acasEndpoint).toString()
            val url = URL(endpoint)
            val urlConnection = url.openConnection() as HttpURLConnection
            try {
                urlConnection.requestMethod = "POST"
                // Android's connection opens the request body of a POST by itself; the JDK's needs doOutput.
                urlConnection.doOutput = true
                // The header value comes from AuthHeaders, built from this session.
                urlConnection.setRequestProperty("Authorization", AuthHeaders.buildAuthorization(credential, true))
                urlConnection.setRequestProperty("Accept", "application/json")
                // The two Cache-Control values and useCaches = false keep a cached reply from
                // being used.
                urlConnection.addRequestProperty("Cache-Control", "no-cache")
                urlConnection.addRequestProperty("Cache-Control", "max-age=0")
                urlConnection.useCaches = false
                // Both limits are 60000 ms, one minute for reading and one for connecting.
                urlConnection.readTimeout = 60000
                urlConnection.connectTimeout = 60000
                val out = urlConnection.outputStream
                PrintWriter(OutputStreamWriter(out, "UTF-8"), true)
                // The body sent is {"sub":"@self","q":["mobile.norrilin.net/services"]}, which
                // asks for that one scope.
                val payload = JSONObject()
                payload.put("sub", "@self")
                val jsonArray = JSONArray()
                jsonArray.put("mobile.norrilin.net/services")
                payload.put("q", jsonArray)
                val jsonString = payload.toString()
                val bytes = jsonString.toByteArray(Charsets.UTF_8)
                out.write(bytes, 0, bytes.size)
                out.flush()
                // Reading responseCode sends the request and reads the status line; an IOException
                // here goes to the catch below.
                responseCode = urlConnection.responseCode
                responseText = urlConnection.responseMessage
                // Only a 200 reply has its body read; for any other code responseText keeps the
                // status message, which parseAuthorizations then fails to parse as JSON, so it
                // returns default flags.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val br = BufferedReader(InputStreamReader(urlConnection.inputStream))
                    var line: String? = null
                    val sb = StringBuffer()

                    // readLine drops line breaks, so a multi-line JSON body is joined into one
                    // string, which the JSON parser still accepts.
                    while (br.readLine().also { line = it } != null) {
                        sb.append(line)
                    }

                    br.close()
                    responseText = sb.toString()
                }
            } finally {
                // Running disconnect in finally releases the connection even when writing or
                // reading throws.
                urlConnection.disconnect()
            }
        } catch (e: Exception) {
            // On failure only the error text is kept; onPostExecute reports it once, on the main
            // thread, with the code read so far (normally -1).
            responseText = e.message
        }
        return null
    }

    /**
     * Returns all flags false and Default mode for null or non-JSON text; otherwise it sets flags
     * on both the returned object and the session singleton.
     */
    private fun parseAuthorizations(responseText: String?, responseCode: Int): SecureAuthorizations {
        val authorizations = SecureAuthorizations()
        if (responseText == null) {
            return authorizations
        }
        val result = try {
            JSONObject(responseText)
        } catch (e: Exception) {
            e.printStackTrace()
            return authorizations
        }

        if (result.has("mobile.norrilin.net/services")) {
            val servicesString = result.getString("mobile.norrilin.net/services")
            // The value is split on commas and matched exactly: "ozone,chipExtract" turns on both
            // flags, while "ozone, chipExtract" turns on only ozone because of the leading space.
            val serviceList: List<String> = servicesString.split(',')
            if (serviceList.contains("ozone")) {
                Credential.getInstance().legacyAuthorization.setOzoneAuth(true)
                authorizations.ozoneAuth = true
            }
            if (serviceList.contains("chipExtract")) {
                Credential.getInstance().legacyAuthorization.setChipExtract(true)
                authorizations.chipExtract = true
            }
        }
        // Any reply that parses as JSON sets Authentication mode, even when it lacks the services
        // key.
        Credential.getInstance().legacyAuthorization.setProcessingMode(ProcessingMode.Authentication)
        authorizations.processingMode = ProcessingMode.Authentication
        // Basic auth depends only on the status code; because non-200 text rarely parses, in
        // practice it is set only together with a parsed 200 body.
        if (responseCode == 200) {
            Credential.getInstance().legacyAuthorization.setBasicAuth(true)
            authorizations.basicAuth = true
        }
        return authorizations
    }

    /**
     * Called on the main thread after doInBackground; the callback receives responseCode as read,
     * or -1 when the request failed.
     */
    override fun onPostExecute(result: Any?) {
        super.onPostExecute(result)
        val authorizations = parseAuthorizations(responseText, responseCode)
        acasListener.onAuthorization(authorizations, responseCode)
    }
}
