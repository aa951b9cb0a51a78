/*
 * Declares a Retrofit GET on settings/pilotFeatures that passes spiritCode as a query parameter
 * and returns SvcCICOFlagDto.
 */
package com.lanrivo.v4.network.addons

import com.lanrivo.v4.models.cico.SvcCICOFlagDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface PilotFeaturesService {
    @GET("settings/pilotFeatures")
    fun fetchPilotFeatures(@Query(value = "spiritCode") spiritCode: String): Call<SvcCICOFlagDto>
}
