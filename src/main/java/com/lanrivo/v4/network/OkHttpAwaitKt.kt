/*
 * Suspends a coroutine on an OkHttp Call until its callback fires, then turns the outcome into an
 * ApiResult. A network failure becomes a Failure holding the IOException. A 2xx response becomes
 * Success with the body text. Any other status becomes a Failure whose ApiError holds the HTTP
 * message, the raw body and the status code.
 */
package com.lanrivo.v4.network

import com.lanrivo.v4.models.ApiError
import com.lanrivo.v4.models.ApiResult
import kotlinx.coroutines.suspendCancellableCoroutine
import m.a.a_2
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

suspend fun Call.awaitResponse(): ApiResult<Any> {
    return suspendCancellableCoroutine { continuation ->
        enqueue(object : Callback {
            override fun onFailure(call: Call, error: IOException) {
                a_2.b("[onFailure] ${error.message}")
                // Once the awaiting coroutine has been cancelled, no result is delivered.
                if (continuation.isCancelled) return
                // The IOException itself is kept as the Failure's exception.
                continuation.resume(ApiResult.Failure(exception = error, error = null))
            }

            override fun onResponse(call: Call, response: Response) {
                val result = when {
                    response.isSuccessful -> {
                        // string() reads and closes the body, so it can be read only once; a
                        // missing body gives Success with an empty string.
                        val responseBody = response.body?.string()
                        when (responseBody) {
                            null -> ApiResult.Success("")
                            else -> ApiResult.Success(responseBody)
                        }
                    }
                    else -> {
                        val rawResponse = response.body?.string()
                        a_2.b("[onResponse] errorResponse=$rawResponse")
                        // Only message, errorMessage and statusCode carry data here; the other
                        // fields are left empty or false.
                        val errorObject = ApiError(
                            title = "",
                            message = response.message,
                            errorCode = "",
                            errorMessage = rawResponse ?: "",
                            additionalInformation = "",
                            showContactUs = false,
                            urlAndResponse = "",
                            statusCode = response.code
                        )
                        ApiResult.Failure(exception = null, error = errorObject)
                    }
                }
                continuation.resume(result)
            }
        })
    }
}
