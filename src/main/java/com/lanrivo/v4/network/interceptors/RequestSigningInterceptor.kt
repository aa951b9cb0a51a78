/*
 * Advances the session counter, builds common headers from the request's URL, HTTP verb, body
 * text, read timeout and current session key, and appends them to a copy of the request before it
 * proceeds.
 */
package com.lanrivo.v4.network.interceptors

import com.Ralmemex.hyt.repository.SessionKeyProvider
import com.Ralmemex.hyt.restservice.configuration.generateCommonHeaders
import com.Ralmemex.hyt.restservice.configuration.HttpVerb
import com.lanrivo.v4.network.bodyString
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class RequestSigningInterceptor(
    private val networkCallCounterRepository: SessionKeyProvider
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: okhttp3.Interceptor.Chain): Response {
        val originalRequest = chain.request()
        networkCallCounterRepository.incrementSession()
        // The final argument compares two identical literals ignoring case, so it is always true.
        val commonHeaders = generateCommonHeaders(
            originalRequest.url.toString(),
            HttpVerb.fromOkHttpString(originalRequest.method),
            originalRequest.bodyString(),
            chain.readTimeoutMillis(),
            networkCallCounterRepository.getSessionKey(),
            "hyattproduction".equals("hyattproduction", true)
        )
        val builder = chain.request().newBuilder()
        for ((key, value) in commonHeaders) {
            // Appended with addHeader, so headers of the same name already present are kept
            // alongside.
            builder.addHeader(key, value)
        }
        return chain.proceed(builder.build())
    }
}
