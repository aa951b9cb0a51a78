package com.Ralmemex.hyt.restservice.model.currency

import com.google.gson.annotations.SerializedName
import com.lanrivo.v4.models.ApiResult
import org.joda.time.Instant

/**
 * Data class for parsing JSON received from a request to get currency exchange rate info
 */
data class ExchangeRateDto(

    @SerializedName("reqCurrency")
    private var currencyCode: String? = null,

    @SerializedName("convertRatio")
    private var conversionRatio: String? = null
) {

    /**
     * A missing code or ratio becomes "", and the result is still Success.
     */
    fun toExchangeRate(): ApiResult<ExchangeRate> {
        val exchangeRate = ExchangeRate(currencyCode = currencyCode ?: "",
                                        conversionRatio = conversionRatio ?: "",
                                        updateTimestamp = Instant.now())
        return ApiResult.Success(data = exchangeRate)
    }
}
