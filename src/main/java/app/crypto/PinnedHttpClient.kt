/*
 * Sends HTTP requests from a URL string, content type, optional body and method, and returns the
 * status code and body text as HttpResponseData. The init block builds the underlying client once
 * from the timeouts, a per-instance cookie store, an optional connection-spec restriction and
 * optional host/public-key pins. Every public request path ends in execute2, which parses the URL,
 * builds a call with buildCall, runs it and converts the response with buildResponse. Any
 * exception on that path, the 503 case included, is rethrown as HttpException with the original as
 * its cause.
 */
package app.crypto

import com.assaabloy.mobilekeys.api.tsm.Environment
import java.io.IOException
import java.net.URL
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.a0
import okhttp3.c0
import okhttp3.d0
import okhttp3.e0
import okhttp3.f_2
import okhttp3.h_2
import okhttp3.l_2
import okhttp3.m_2
import okhttp3.o
import okhttp3.w
import okhttp3.y
import org.bouncycastle.util.encoders.a_2
import org.slf4j.LoggerFactory

open class PinnedHttpClient @JvmOverloads constructor(
    pinning: List<Environment>? = null,
    connectTimeout: Int = DEFAULT_CONNECT_TIMEOUT,
    readTimeout: Int = DEFAULT_READ_TIMEOUT,
    writeTimeout: Int = DEFAULT_WRITE_TIMEOUT,
    enablePlainText: Boolean = false
) : HttpClient {
    companion object {
        const val DEFAULT_CONNECT_TIMEOUT = 6000
        const val DEFAULT_READ_TIMEOUT = 15000
        const val DEFAULT_WRITE_TIMEOUT = 5000
        @JvmField
        val DEFAULT_MEDIA_TYPE: String = StringTable.decode("", 'V', '\u0003')
        private val FORM_MEDIA_TYPE: y = y.f(StringTable.decode("", 'J', '\u0003'))
        private val CREDENTIAL_CHARSET: Charset = Charset.forName(
            StringTable.decode(
                "", '?', '\u0004'
            )
        )
    }

    /**
     * Each client instance owns its own store, so cookies are never shared between instances.
     */
    private val cookieJar = InMemoryCookieJar()
    private val log = LoggerFactory.getLogger(PinnedHttpClient::class.java)!!
    private val client: a0

    @Throws(IOException::class, HttpException::class)
    private fun buildResponse(response: e0, url: URL): HttpResponseData {
        val statusCode = response.q()
        val responseBody = response.b()
        val body = responseBody?.K()
        if (HttpResponseData.isErrorStatus(statusCode)) {
            url.toString()
        }
        // 503 is the only status turned into an exception here, and execute2 rewraps it.
        if (statusCode == 503) {
            throw HttpException(StringTable.decode("", '\u00da', '\u0000'))
        }
        return HttpResponseData(statusCode, body)
    }

    /**
     * The same contentType value is set under two headers, and a body is attached only for non-GET
     * methods with a non-null body.
     */
    private fun buildCall(
        method: HttpClient.HttpMethod,
        url: URL,
        contentType: String,
        body: String?
    ): f_2 {
        val type: y
        val code = contentType
        val requestBuilder = c0.a_2()
        requestBuilder.k(url)
        requestBuilder.a(StringTable.decode("", '\u00b2', '\u0005'), code)
        requestBuilder.a(StringTable.decode("", '}', '\u0003'), code)
        val requestBody = if (method == HttpClient.HttpMethod.GET) {
            null
        } else {
            if (body == null) null else {
                // FORM_MEDIA_TYPE is used only for a non-empty body whose content type equals the
                // decoded constant; an empty body or any other type parses contentType itself.
                type = if ((body.length == 0 || code != StringTable.decode("", '\u00db', '\u0005'))) y.f(code) else FORM_MEDIA_TYPE
                d0.c(type, body)
            }
        }
        requestBuilder.f(method.name, requestBody)
        val userInfo = url.userInfo
        if (userInfo != null) {
            val charset = CREDENTIAL_CHARSET
            // The same charset turns the user info into bytes and turns the encoded bytes back
            // into header text.
            val bytes = userInfo.toByteArray(charset)
            val encoded = a_2.b(bytes)
            val prefix = StringTable.decodeShifted("", 'a', 'P', '\u0003')
            val credentials = String(encoded, charset)
            val auth = prefix + credentials
            requestBuilder.a(StringTable.decodeShifted("", '\u00a5', '\u00a9', '\u0000'), auth)
        }
        val request = requestBuilder.b()
        val httpClient = this.client
        // The call is only created here; execute2 runs it synchronously.
        return httpClient.a(request)
    }

    @Throws(HttpException::class)
    override fun fetch(url: String, method: HttpClient.HttpMethod): HttpResponseData {
        return execute2(url, StringTable.decode("", '\u00c3', '\u0003'), null, method)
    }

    @Throws(HttpException::class)
    override fun fetchDeferred(
        url: String,
        method: HttpClient.HttpMethod
    ): () -> HttpResponseData {
        // Nothing is sent until the returned function is invoked, and each invocation performs a
        // new fetch.
        return { this.fetch(url, method) }
    }

    @Throws(HttpException::class)
    override fun execute2(
        urlString: String,
        contentType: String,
        body: String?,
        method: HttpClient.HttpMethod
    ): HttpResponseData {
        method.name
        // Catching Exception gives callers one exception type for malformed URLs, I/O failures and
        // the 503 HttpException alike, keeping the cause's message.
        try {
            val url = URL(urlString)
            val call = buildCall(method, url, contentType, body)
            return buildResponse(call.execute(), url)
        } catch (e: Exception) {
            throw HttpException(e.message, e)
        }
    }

    @Throws(HttpException::class)
    override fun executeWithBody(
        url: String,
        body: String?,
        method: HttpClient.HttpMethod
    ): HttpResponseData {
        return execute2(url, StringTable.decodeShifted("", '\u00b8', '\u00b6', '\u0001'), body, method)
    }

    /**
     * Keeps one list per url.i() key; a save replaces any earlier list for that key, and an
     * unknown key loads a fresh empty list.
     */
    class InMemoryCookieJar : o {
        private val cookies = HashMap<String, List<m_2>>()

        override fun loadForRequest(url: w): List<m_2> {
            return cookies[url.i()] ?: ArrayList()
        }

        override fun saveFromResponse(url: w, list: List<m_2>) {
            val id = url.i()
            cookies[id] = list
        }
    }

    init {
        val connectionSpec = l_2.a_2(l_2.g).a()
        val builder = a0.a_2()
        builder.h(connectTimeout.toLong(), TimeUnit.MILLISECONDS)
        builder.R(readTimeout.toLong(), TimeUnit.MILLISECONDS)
        builder.V(writeTimeout.toLong(), TimeUnit.MILLISECONDS)
        builder.l(true)
        builder.m(true)
        builder.S(true)
        builder.j(cookieJar)
        // Only when enablePlainText is false is the client limited to the single connection spec
        // built above.
        if (!enablePlainText) {
            builder.i(listOf(connectionSpec))
        }
        // A null list installs no pinner, while an empty list installs one with no entries; each
        // Environment adds one host/public-key pair.
        if (pinning != null) {
            val pinner = h_2.a_2()
            pinning.forEach { env ->
                pinner.a(env.host(), env.publicKey())
            }
            builder.g(pinner.b())
        }
        this.client = builder.d()
    }
}
