/*
 * Gson fills the currency list from JSON, and toCurrencyList converts each CurrencyDescriptionDto
 * into a CurrencyInfo, keeping their order, inside a successful ApiResult.
 */
package com.Ralmemex.hyt.restservice.model.currency

import com.google.gson.annotations.SerializedName
import com.lanrivo.v4.models.ApiResult

/**
 * Data class for parsing a JSON list of currencies
 */
data class CurrencyListResponseDto(
    @SerializedName("currencies")
    private var currencyList: List<CurrencyDescriptionDto>? = null
) {

    private fun toCurrencyInfo(descriptionDto: CurrencyDescriptionDto): CurrencyInfo {
        // A null key or value becomes an empty string.
        return CurrencyInfo(currencyCode = descriptionDto.getCurrencyKey() ?: "",
                            description = descriptionDto.getCurrencyVal() ?: "")

    }

    fun toCurrencyList(): ApiResult<CurrencyList> {
        val currencyList = mutableListOf<CurrencyInfo>()
        // If the currencies array was absent, the result is still a Success holding an empty list.
        this.currencyList?.let {
            for (i in it) {
                currencyList.add(toCurrencyInfo(i))
            }
        }

        return ApiResult.Success(data = CurrencyList(currencyList = currencyList))
    }
}
