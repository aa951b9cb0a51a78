/*
 * Builds award room types from a response: each room type is converted together with its own
 * redemption details, and the finished list is wrapped in a successful ApiResult. Null strings
 * become empty strings and null lists become empty lists.
 */
package com.lanrivo.v4.models.award

import com.lanrivo.v4.models.ApiResult

class AwardRoomTypesMapper {
    private fun toAwardRoomTypeList(list: List<AwardRoomTypeDto>?): List<AwardRoomType> =
        mutableListOf<AwardRoomType>().apply {
            // Details are converted per room type, so a room type without details gets an empty
            // list.
            list?.forEach {
                add(
                    AwardRoomType(
                        it.awardRoomType.orEmpty(),
                        toRedemptionDetailList(it.redemptionDetails)
                    )
                )
            }
        }

    private fun toRedemptionDetailList(list: List<RedemptionDetailDto>?): List<RedemptionDetail> =
        mutableListOf<RedemptionDetail>().apply {
            list?.forEach {
                add(
                    RedemptionDetail(
                        it.date.orEmpty(),
                        it.redemptionLevel.orEmpty(),
                        it.redemptionPoints
                    )
                )
            }
        }

    fun toAwardRoomTypes(dto: AwardRoomTypesDto): ApiResult<AwardRoomTypes> {
        val result = AwardRoomTypes(toAwardRoomTypeList(dto.awardRoomTypes))
        return ApiResult.Success(result)
    }
}
