/*
 * Declares a Retrofit POST to mobile/content, the same path AccountContentService uses, but with a
 * typed request and a BrandInfoDto reply.
 */
package com.lanrivo.v4.network.addons

import com.lanrivo.v4.models.brand.BrandInfoDto
import com.lanrivo.v4.models.brand.BrandInfoRequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface BrandContentService {
    @POST("mobile/content")
    fun fetchBrandContent(@Body request: BrandInfoRequestBody): Call<BrandInfoDto>
}
