/*
 * Builds RoomSelectionInfoModels from its DTO: the message defaults to empty, and the upgrades and
 * equivalents lists go separately through the same room mapper, each dropping null entries; any
 * Exception becomes ApiResult.Failure.
 */
package com.lanrivo.v4.models.cico

import com.lanrivo.v4.models.ApiResult
import m.a.a_2

class RoomSelectionInfoMapper {
    /**
     * Takes a non-null DTO because mapRoomInfos filters nulls first; each missing text field,
     * priceDifference included, becomes an empty string.
     */
    private fun mapRoomInfo(roomInfoDto: RoomInfoDto)
    = RoomInfo(
        roomInfoDto.roomType ?: "",
        roomInfoDto.roomTypeLabel ?: "",
        roomInfoDto.priceDifference ?: "",
        roomInfoDto.currencyCode ?: "",
        roomInfoDto.roomImageUrl ?: "",
        roomInfoDto.roomDescription ?: ""
    )

    private fun mapRoomInfos(roomInfoDto : List<RoomInfoDto?>?)
    = roomInfoDto.orEmpty().filterNotNull().map { mapRoomInfo(it) }

    fun mapRoomSelectionInfo(dto: RoomSelectionInfoModelsDto)
    : ApiResult<RoomSelectionInfoModels> {
        return try {
            ApiResult.Success(
                data = RoomSelectionInfoModels(
                    message = dto.message ?: "",
                    upgrades = mapRoomInfos(dto.upgrades),
                    equivalents = mapRoomInfos(dto.equivalents)
                )
            )
        }
        catch (ex : Exception) {
            a_2.i(ex, "[mapToResult] error deserializing response")
            ApiResult.Failure(
                exception = ex
            )
        }
    }
}
