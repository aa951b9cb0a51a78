/*
 * Maps a support-card DTO list into an ApiResult, returning Failure with the caught exception
 * instead of throwing.
 */
package com.lanrivo.v4.models.member

import com.lanrivo.v4.models.ApiResult

class SupportCardMapper {
    fun toSupportCardResult(dto: SupportCardModelsDtoList): ApiResult<SupportCardList> = try {
        ApiResult.Success(SupportCardList(
            ArrayList(dto.supportCardModelsDtoList.filterNotNull().map { data ->
                SupportCard(
                    data.displayOrder?:0, data.cardCode?:"", data.cardName?:""
                )
            }))
        )

    } catch (e: Exception) {
        ApiResult.Failure(e, null)
    }
}
