/*
 * Declares one Retrofit GET that fetches a property's content details by its spirit code.
 */
package com.lanrivo.v4.network.addons

import com.lanrivo.v4.models.property.PropertyDetailResponseDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface PropertyDetailApi {

    @GET("properties/{spiritCode}/content/details")
    fun getPropertyDetails(@Path("spiritCode") spiritCode: String): Call<PropertyDetailResponseDto>
}
