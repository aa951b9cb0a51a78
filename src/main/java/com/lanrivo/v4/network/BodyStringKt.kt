/*
 * Writes a request's body into a buffer and reads it back as UTF-8 text; a missing body or an
 * IOException while writing gives an empty string.
 */
package com.lanrivo.v4.network

import m.a.a_2
import okhttp3.Request
import okio.Buffer
import java.io.IOException

fun Request.bodyString(): String {
    val result = try {
        val copy = this.newBuilder().build()
        val buffer = Buffer()
        copy.body?.writeTo(buffer)
        buffer.readUtf8()
    } catch (e: IOException) {
        a_2.c(e, "error converting request body to string")
        ""
    }
    return result
}
