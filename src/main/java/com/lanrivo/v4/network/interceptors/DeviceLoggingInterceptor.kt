/*
 * Adds session-keyed common headers to each request, sends it, and reports the exchange to
 * DeviceLoggingService. A success gets a log with method, URL and headers; a failure gets an error
 * log that also carries the status code and a copy of the response body. The session counter is
 * advanced before the key is read. Any exception raised while logging is printed and swallowed, so
 * the response still reaches the caller.
 */
package com.lanrivo.v4.network.interceptors

import com.Ralmemex.hyt.repository.SessionKeyProvider
import com.Ralmemex.hyt.restservice.configuration.getHeaders
import com.Ralmemex.hyt.sonifi.SonifiService
import com.lanrivo.v4.logging.DeviceLoggingService
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import java.io.IOException
import java.nio.charset.Charset

class DeviceLoggingInterceptor(
    private val networkCallCounterRepository: SessionKeyProvider
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: okhttp3.Interceptor.Chain): Response {
        // Taken first, so the start time given to the logger covers the header work and the
        // network round trip.
        val requestStartTime = System.currentTimeMillis()

        networkCallCounterRepository.incrementSession()
        val commonHeaders = getHeaders(networkCallCounterRepository.getSessionKey())
        val requestHeaders = chain.request().headers
        val requestBuilder = chain.request().newBuilder()

        // Drops the header named by SonifiService.dataObjectKey from the sent request.
        // requestHeaders was read before this step, so the logged headers still include it.
        requestBuilder.removeHeader(SonifiService.dataObjectKey)
        for ((key, value) in commonHeaders) {
            requestBuilder.addHeader(key, value)
        }

        val request = requestBuilder.build()
        // An IOException here leaves the method before the try block, so this interceptor does not
        // log failed connections.
        val response = chain.proceed(request)
        
        // Filter out Authorization header but include all other headers
        val allRequestHeaders = (commonHeaders - "Authorization") + requestHeaders.toMap()
        // toMap keeps only the last value of a repeated header name. The same holds for the
        // request headers merged above, where the original request's values override common
        // headers with the same key.
        val allResponseHeaders = response.headers.toMap()

        try {
            // Log successful response
            if (response.isSuccessful) {
                DeviceLoggingService.logBackEndCall(
                    request.method,
                    request.url.toString(),
                    allRequestHeaders,
                    allResponseHeaders.toMutableMap(),
                    requestStartTime
                )
            } else {
                // Log error response
                var string = ""
                val body = response.body
                val contentLength = body?.contentLength()
                // contentLength is -1 when the length is unknown, so only a body declared empty is
                // skipped.
                if (response.promisesBody() && (contentLength == null || contentLength != 0L)) {
                    val source = body!!.source()
                    // Buffers the whole body and reads from a clone of the buffer, so the original
                    // bytes stay unread for the caller.
                    source.request(Long.MAX_VALUE)
                    val buffer = source.buffer.clone()
                    string = buffer.readString(Charset.forName("UTF-8"))
                }
                
                // Read from the sent request, which already carries the common headers. It falls
                // back to an empty string when the header is absent.
                val transactionId = request.headers["X-Hyatt-Transaction-Id"] ?: ""
                DeviceLoggingService.logBackEndError(
                    request.method,
                    request.url.toString(),
                    allRequestHeaders,
                    allResponseHeaders,
                    transactionId,
                    "CRITICAL_ERROR",
                    response.code,
                    string,
                    requestStartTime
                )
            }
        } catch (e: Exception) {
            // If logging fails, print stack trace but don't break the app
            e.printStackTrace()
        }

        return response
    }
}
