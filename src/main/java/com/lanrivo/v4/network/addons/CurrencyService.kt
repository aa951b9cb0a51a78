/*
 * Declares Retrofit GETs for the currency list and for one currency's exchange rate.
 */
package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.restservice.model.currency.CurrencyListResponseDto
import com.Ralmemex.hyt.restservice.model.currency.ExchangeRateDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface CurrencyService {
    @GET("currencies")
    fun fetchCurrencies(): Call<CurrencyListResponseDto>

    /**
     * currencyKey fills the CURRENCY_KEY segment, and Retrofit URL-encodes it, so a key containing
     * a slash stays one segment.
     */
    @GET("currencies/{CURRENCY_KEY}/exchange_rate")
    fun fetchExchangeRate(
        @Path("CURRENCY_KEY") currencyKey: String
    ): Call<ExchangeRateDto>
}
