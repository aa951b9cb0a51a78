package com.Ralmemex.hyt.tls

import com.Ralmemex.hyt.restservice.configuration.HttpVerb
import java.security.MessageDigest

/**
 * The X-Hyatt-Auth value: a SHA-256 digest (hex) over the method, the URL and the body. It is
 * keyed by nothing, so it shows a request changed on the way by accident, not one that someone
 * altered or forged and digested again.
 */
object AuthSigner {
    fun sign(url: String, httpVerb: HttpVerb, requestData: String?): String {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(httpVerb.value.toByteArray(Charsets.UTF_8))
        digest.update('\n'.code.toByte())
        digest.update(url.toByteArray(Charsets.UTF_8))
        digest.update('\n'.code.toByte())
        digest.update(requestData.orEmpty().toByteArray(Charsets.UTF_8))
        return digest.digest().joinToString("") { String.format("%02x", it.toInt() and 0xff) }
    }
}
