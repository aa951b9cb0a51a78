/*
 * Declares a parameterless Retrofit GET on settings that returns GlobalSettingsV4.
 */
package com.lanrivo.v4.network.addons

import com.lanrivo.v4.models.settings.GlobalSettingsV4
import retrofit2.Call
import retrofit2.http.GET

interface GlobalSettingsService {
    @GET("settings")
    fun fetchGlobalSettings(): Call<GlobalSettingsV4>
}
