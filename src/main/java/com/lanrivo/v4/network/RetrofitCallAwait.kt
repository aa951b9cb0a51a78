/*
 * Turns a callback-based Retrofit Call into a suspending call that resolves to an ApiResult. A 2xx
 * response with a body becomes Success. Any other status is parsed from the standardized JSON
 * error body into an ApiError, logged and returned as a Failure, except 426, which opens an
 * ErrorDialog instead. A transport error becomes a Failure holding the throwable, and cancelling
 * the awaiting coroutine also cancels the underlying call.
 */
package com.lanrivo.v4.network

import com.Ralmemex.resources.HyattBaseApplication as BaseApplication
import com.Ralmemex.hyt.dialog.ErrorDialog
import com.google.gson.GsonBuilder
import com.lanrivo.v4.models.ApiError
import com.lanrivo.v4.models.ApiErrorDto
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.utils.NetworkErrorHandler
import kotlinx.coroutines.suspendCancellableCoroutine
import m.a.a_2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume

suspend fun <T : Any> Call<T>.awaitResult(): ApiResult<T> {
    return suspendCancellableCoroutine { continuation ->
        val startTime = System.currentTimeMillis()
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // Time elapsed from enqueue to this callback, which is passed into the response
                // log built below.
                val durationMillis = System.currentTimeMillis().minus(startTime)
                val result = when {
                    response.isSuccessful -> {
                        val body = response.body()
                        when (body) {
                            // A 2xx response without a body, such as a 204, resolves to Loading
                            // rather than Success.
                            null -> {
                                a_2.d("[onResponse] response body null for successful response")
                                ApiResult.Loading
                            }
                            else -> ApiResult.Success(body)
                        }
                    }
                    else -> {
                        // errorBody().string() consumes the body, so the same text is reused for
                        // parsing and for the log.
                        val rawResponse = response.errorBody()?.string()
                        // A malformed body throws and is logged, and a null body parses to null;
                        // in both cases errorResponse is null, so every ApiError text field falls
                        // back to empty and showContactUs to false.
                        val errorResponse = try {
                            val gson = GsonBuilder().create()
                            gson.fromJson(rawResponse, ApiErrorDto::class.java)
                        } catch (error: Exception) {
                            a_2.i(
                                error,
                                "[onResponse] unable to parse standardized error response"
                            )
                            null
                        }
                        // urlAndResponse is built by NetworkErrorHandler from the call, the
                        // response, the raw body and the duration, so the error carries a log of
                        // the exchange.
                        val errorObject = ApiError(
                            title = errorResponse?.title.orEmpty(),
                            message = errorResponse?.message.orEmpty(),
                            errorCode = errorResponse?.errorCode.orEmpty(),
                            errorMessage = errorResponse?.errorMessage.orEmpty(),
                            additionalInformation = errorResponse?.additionalInformation.orEmpty(),
                            showContactUs = errorResponse?.showContactUs ?: false,
                            urlAndResponse = NetworkErrorHandler
                                .formatResponseLog(call, response, rawResponse, durationMillis),
                            statusCode = response.code()
                        )
                        a_2.b("[onResponse] errorResponse=$errorObject")
                        // 426: the app version is no longer supported; the dialog takes over
                        if (errorObject.statusCode == 426) {
                            ErrorDialog(BaseApplication.getAppContext()).show(
                                message = errorObject.message,
                                urlAndResponse = errorObject.urlAndResponse
                            )
                            return
                        } else {
                            ApiResult.Failure(exception = null, error = errorObject)
                        }
                    }
                }
                continuation.resume(result)
            }

            override fun onFailure(call: Call<T>, throwable: Throwable) {
                a_2.c(throwable, "[onFailure]")
                // A failure that arrives after cancellation is logged but not delivered.
                if (continuation.isCancelled) return
                continuation.resume(ApiResult.Failure(exception = throwable, error = null))
            }
        })
        // Cancelling the awaiting coroutine also cancels the Retrofit call, and any exception
        // thrown by cancel() is swallowed so this handler never throws.
        continuation.invokeOnCancellation {
            try {
                cancel()
            } catch (ignore: Throwable) {
            }
        }
    }
}

// Also called as awaitResult(call).
@JvmName("awaitCallResult")
suspend fun <T : Any> awaitResult(call: Call<T>): ApiResult<T> = call.awaitResult()
