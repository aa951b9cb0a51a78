/*
 * Formats a one-line log entry for a Retrofit call and shows an error dialog for a failed request.
 */
package com.lanrivo.v4.utils

import android.content.Context
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.ApiResponseHandler
import com.Ralmemex.hyt.restservice.HyattError
import com.lanrivo.v4.widgets.HytDialog
import retrofit2.Call
import retrofit2.Response

object NetworkErrorHandler {
    fun <T> formatResponseLog(call: Call<T>, response: Response<T>, data: String?, networkTimeMs: Long): String {
        // A status of 304 is reported as notModified=true. The output reads like: URL: ...,
        // NetworkResponse{statusCode=200, data=..., headers=..., notModified=false,
        // networkTimeMs=120}.
        val notModified = response.code() == 304
        val urlData = call.request().url.toString()
        var dataReport = ""
        dataReport += "URL: " + urlData + ", "
        dataReport += "NetworkResponse{"
        dataReport += "statusCode=" + response.code()
        dataReport += ", data=" + (data ?: "")
        dataReport += ", headers=" + response.headers()
        dataReport += ", notModified=" + notModified
        dataReport += ", networkTimeMs=" + networkTimeMs
        dataReport += "}"
        return dataReport
    }

    fun showNetworkError(context: Context, error: HyattError?) {
        var title = ""
        var message = ""
        // Only status 493 shows the server's own error text, with the raw response as the title. A
        // null error or any other code gets the generic unknown-error message and an empty title.
        // The check here proves error non-null for the next lines.
        if (error?.statusCode == 493) {
            message = ApiResponseHandler.getErrorText(error).orEmpty()
            title = error.rawResponse.orEmpty()

        } else {
            message = context.getString(R.string.network_err_unknown)
        }

        HytDialog.factory.create(context, message, title).show()
    }
}
