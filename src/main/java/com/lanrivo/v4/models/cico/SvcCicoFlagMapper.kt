/*
 * Copies hotelFeatures into SvcCICOFlagDomain.flags; unlike the other mappers, a null list is not
 * defaulted but makes !! throw, which the catch turns into ApiResult.Failure.
 */
package com.lanrivo.v4.models.cico

import com.lanrivo.v4.models.ApiResult
import m.a.a_2

class SvcCicoFlagMapper {
    fun mapSvcCicoFlag(
        dto: SvcCICOFlagDto
    ) : ApiResult<SvcCICOFlagDomain> {
        return try {
            ApiResult.Success(
                data = SvcCICOFlagDomain(
                    flags = dto.hotelFeatures!!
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
