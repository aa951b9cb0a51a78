/*
 * Declares a Retrofit POST that sends a list of card requests to content/cards and receives a list
 * of card responses in one call.
 */
package com.lanrivo.v4.network.addons

import com.lanrivo.v4.models.stay.ContentCardsRequestDto
import com.lanrivo.v4.models.stay.ContentCardsResponseDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ContentCardsService {
    @POST("content/cards")
    fun fetchContentCards(@Body requestBody: List<ContentCardsRequestDto>): Call<List<ContentCardsResponseDto>>
}
