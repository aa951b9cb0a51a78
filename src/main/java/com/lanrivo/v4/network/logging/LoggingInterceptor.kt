/*
 * Times each outgoing request, lets the rest of the chain run, then reports the exchange to
 * DeviceLoggingService. Successful responses are logged as a back-end call, and all other
 * responses are logged as a back-end error with response headers, status code and body. The
 * logging is wrapped in a catch, so a reporting failure never replaces the response. Exceptions
 * thrown by chain.proceed itself are outside that catch and still reach the caller.
 */
package com.lanrivo.v4.network.logging

import com.lanrivo.v4.logging.DeviceLoggingService
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class LoggingInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The time is taken before proceed, so t1 is the start of the call and not the time the
        // response arrived.
        val t1 = System.currentTimeMillis()
        val request = chain.request()
        val response: Response = chain.proceed(request)
        try {
            if (response.isSuccessful) {
                // The success path passes an empty map where the error path sends the response
                // headers.
                DeviceLoggingService.logBackEndCall(
                    request.method,
                    request.url.toString(),
                    request.headers.toMap(),
                    HashMap(),
                    t1,
                    "CC # tokenized"
                )
            } else {
                // The transaction id is read from a request header and falls back to an empty
                // string when that header is missing.
                DeviceLoggingService.logBackEndError(
                    request.method, request.url.toString(), request.headers.toMap(),
                    response.headers.toMap(), request.headers["X-Hyatt-Transaction-Id"] ?: "",
                    "CRITICAL_ERROR",
                    // Peek so the body stays readable for the caller
                    response.code, response.body?.let { response.peekBody(Long.MAX_VALUE).string() } ?: "", t1
                )
            }
        } catch (e: Exception) {
            // The exception is swallowed here, so logging problems only show up in the stack trace
            // output.
            e.printStackTrace()
        }
        return response
    }
}
