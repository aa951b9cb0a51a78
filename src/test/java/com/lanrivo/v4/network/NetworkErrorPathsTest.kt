/*
 * Drives awaitResult through three real Retrofit calls and checks which ApiResult each becomes.
 * The cases are a connection that fails, an HTTP error with a body, and a success with no body.
 * The first test builds its own Retrofit against a closed local port; the other two use
 * StandInSession.retrofitApiV1.
 */
package com.lanrivo.v4.network

import com.Ralmemex.hyt.injection.NetworkModule
import com.google.gson.Gson
import com.lanrivo.v4.models.ApiResult
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

/** The error paths awaitResult handles: a call that fails, an error body, an empty body. */
@RunWith(RobolectricTestRunner::class)
class NetworkErrorPathsTest {

    @Test
    fun callThatCannotReachTheServerIsAFailureWithItsException() {
        // A local port that nobody listens on.
        val closedPort = ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { it.localPort }
        // baseUrl is global state. It is swapped only around building the API and restored in
        // finally even if the build throws, so later tests see the original URL.
        val saved = com.Ralmemex.resources.ApiConstants.baseUrl
        // use closed the socket, so nothing listens on this port and the connection is refused.
        com.Ralmemex.resources.ApiConstants.baseUrl = "http://127.0.0.1:$closedPort"
        val api = try {
            NetworkModule().providePropertyDetailApi(NetworkModule().provideRetrofit(OkHttpClient(), Gson()))
        } finally {
            com.Ralmemex.resources.ApiConstants.baseUrl = saved
        }
        // A transport failure becomes a Failure that carries the exception and no parsed error.
        val result = runBlocking { api.getPropertyDetails("chirc").awaitResult() } as ApiResult.Failure
        assertNotNull(result.exception)
        assertNull(result.error)
    }

    @Test
    fun errorBodyBecomesTheApiError() {
        val api = NetworkModule().providePropertyDetailApi(StandInSession.retrofitApiV1())
        val error = (runBlocking { api.getPropertyDetails("nowhere").awaitResult() } as ApiResult.Failure).error!!
        assertEquals(404, error.statusCode)
        assertEquals("PROPERTY_NOT_FOUND", error.errorCode)
        // urlAndResponse includes the requested URL, so the hotel code appears in it.
        assertTrue(error.urlAndResponse.contains("nowhere"))
    }

    @Test
    fun successWithAnEmptyBodyIsLoading() {
        StandInSession.signIn()
        val api = NetworkModule().provideMemberApi(StandInSession.retrofitApiV1())
        // A success with an empty body maps to Loading, not Success.
        assertEquals(ApiResult.Loading, runBlocking { api.deactivateSession(true).awaitResult() })
    }
}
