/*
 * Implements OkHttp's logging-interceptor Logger interface by passing each message string
 * unchanged to a_2.g.
 */
package com.lanrivo.v4.network.logging

import m.a.a_2
import okhttp3.logging.HttpLoggingInterceptor as HyattOkHttpLoggingInterceptor

class LogcatLogger : HyattOkHttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        a_2.g(message)
    }
}
