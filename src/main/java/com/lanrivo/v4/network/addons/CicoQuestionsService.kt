/*
 * Declares a Retrofit GET for questions addressed by spiritCode and reservation id path segments,
 * with the kind of questions chosen by the type query parameter.
 */
package com.lanrivo.v4.network.addons

import com.lanrivo.v4.models.cico.QuestionResponseModelsDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CicoQuestionsService {
    /**
     * actualReservationId fills the reservationNameId segment.
     */
    @GET("cico/questions/{spiritCode}/{reservationNameId}")
    fun fetchCicoQuestions(
        @Path("spiritCode") spiritCode: String,
        @Path("reservationNameId") actualReservationId: String,
        @Query("type") cicoType: String
    ): Call<QuestionResponseModelsDto>
}
