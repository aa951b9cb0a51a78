/*
 * Converts a deserialized award room type category response into a successful ApiResult holding
 * the category and its room types, copying each entry in order and turning null strings into empty
 * ones.
 */
package com.lanrivo.v4.models.award

import com.lanrivo.v4.models.ApiResult

class AwardPointsRoomTypeMapper {
    private fun toAwardPointsRoomTypeList(list: List<AwardPointsRoomTypeDto>?): List<AwardPointsRoomType> =
        mutableListOf<AwardPointsRoomType>().apply {
            // A null list yields an empty result list instead of failing.
            list?.forEach {
                add(
                    AwardPointsRoomType(
                        it.awardRoomType.orEmpty(),
                        it.awardRoomTypeName.orEmpty(),
                        it.awardGroup.orEmpty()
                    )
                )
            }
        }

    fun toAwardRoomTypeCategory(dto: AwardRoomTypeCategoryDto): ApiResult<AwardRoomTypeCategory> {
        val result =
            AwardRoomTypeCategory(dto.category, toAwardPointsRoomTypeList(dto.awardRoomTypes))
        return ApiResult.Success(result)
    }
}
