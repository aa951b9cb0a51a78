/*
 * Turns a FavoriteHotelsDto into FavoriteHotels and always wraps the result in ApiResult.Success.
 */
package com.lanrivo.v4.models.favorite

import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.utils.isNotNullOrEmpty

class FavoriteHotelsMapper {

    fun toFavoriteHotels(dto: FavoriteHotelsDto): ApiResult<FavoriteHotels> {
        val spiritCodes = mutableListOf<String>()
        dto.spiritCodes?.forEach {
            // A null list gives an empty result; entries that fail isNotNullOrEmpty are dropped,
            // and the kept codes stay in DTO order.
            if (it.isNotNullOrEmpty()) {
                spiritCodes.add(it!!)
            }
        }
        val favoriteHotels = FavoriteHotels(spiritCodes)
        return ApiResult.Success(favoriteHotels)
    }

}
