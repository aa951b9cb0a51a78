package com.lanrivo.v4.network

import org.robolectric.RuntimeEnvironment
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.injection.NetworkModule
import com.Ralmemex.resources.HyattBaseApplication
import com.google.gson.Gson
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.login.LoginResponseV4
import com.lanrivo.v4.models.login.UserGpInfoV4
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit

/**
 * Test helper: the app (its repositories as the DI graph made them) and a member of the
 * stand-in's data signed in the way the sign-in screen does it.
 */
object StandInSession {
    val app: HyattBaseApplication get() = RuntimeEnvironment.getApplication() as HyattBaseApplication

    /** Signs in through LoginRepository, then starts the session as the sign-in screen does. */
    fun signIn(memberNumber: String = "123456789A", password: String = "Secret#2024"): LoginResponseV4 {
        val result = runBlocking { app.loginRepository.loginWithGpV2(UserGpInfoV4(memberNumber, password, null)) }
        val response = (result as ApiResult.Success).data as LoginResponseV4
        val session = response.session!!
        SessionCache.getInstance().saveSessionId(session.sessionId, session.encryptedPassword)
        HyattBaseApplication.getRequestQueueManager().setBaseUrl(session.sessionId)
        return response
    }

    /** The api/v1 Retrofit as NetworkModule builds it, over a client with the app's signing headers. */
    fun retrofitApiV1(): Retrofit {
        val module = NetworkModule()
        val client = OkHttpClient.Builder()
            .addInterceptor(module.provideHyattCommonHeaderInterceptor(app.requestRepository))
            .build()
        return module.provideRetrofit(client, Gson())
    }

    /** Runs the main looper until the condition holds (callbacks the repositories post to it). */
    fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 250) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
