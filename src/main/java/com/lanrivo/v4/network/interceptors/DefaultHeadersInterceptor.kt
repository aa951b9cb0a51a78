/*
 * Copies each outgoing OkHttp request, appends every header that DefaultHeaders writes into a
 * fresh map, and passes the copy down the chain.
 */
package com.lanrivo.v4.network.interceptors

import com.Ralmemex.hyt.restservice.configuration.DefaultHeaders
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class DefaultHeadersInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        chain.request()
        val commonHeaders = mutableMapOf<String, String>()
        DefaultHeaders.addDefaultHeaders(commonHeaders)
        val builder = chain.request().newBuilder()
        for ((key, value) in commonHeaders) {
            // addHeader appends rather than replaces, so an existing header with the same name
            // stays on the request.
            builder.addHeader(key, value)
        }
        return chain.proceed(builder.build())
    }
}
