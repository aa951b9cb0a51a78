/*
 * Declares a Retrofit GET and POST on member/favorite. The POST takes a prebuilt OkHttp
 * RequestBody, so no converter touches it, and both calls return the favorites list.
 */
package com.lanrivo.v4.network.addons

import com.lanrivo.v4.models.favorite.FavoriteHotelsDto
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface FavoriteHotelsService {
    @GET("member/favorite")
    fun fetchFavoriteHotels(): Call<FavoriteHotelsDto>

    @POST("member/favorite")
    fun addFavoriteHotel(@Body requestBody: RequestBody): Call<FavoriteHotelsDto>
}
