/*
 * Converts a check-in response DTO into a domain model with empty-string defaults for missing
 * text, borrowing the injected adapter's mapMatchedPreferences for the preference list and
 * returning ApiResult.Failure on any Exception.
 */
package com.lanrivo.v4.models.cico

import com.lanrivo.v4.models.ApiResult
import m.a.a_2

class CheckInResponseMapper(
    private val checkInFieldsModelsAdapters: CheckInFieldsModelsAdapter
) {
    fun mapCheckInResponse(dto: CheckInResponseBodyDto)
    : ApiResult<CheckInResponseBodyDomain> {
        return try {
            // Arguments are positional, so their order must follow CheckInResponseBodyDomain's
            // parameters.
            ApiResult.Success(
                data =
                CheckInResponseBodyDomain(
                dto.title ?: "",
                dto.subTitle ?: "",
                dto.message ?: "",
                dto.status ?: "",
                checkInFieldsModelsAdapters.mapMatchedPreferences(dto.matchedPreferences)
            )
            )
        } catch (ex : Exception) {
            a_2.i(ex, "[mapToResult] error deserializing response")
            ApiResult.Failure(
                exception = ex
            )
        }
    }
}
