package com.lanrivo.v4.network.logging

import m.a.a_2

class LogcatLogger : HyattOkHttpLoggingInterceptor.LogListener {
    override fun log(message: String) {
        a_2.g(message)
    }
}
