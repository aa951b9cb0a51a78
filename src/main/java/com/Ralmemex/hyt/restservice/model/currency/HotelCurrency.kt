package com.Ralmemex.hyt.restservice.model.currency

import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.activities.LocaleContextWrapper

/**
 * Creates a [CurrencyInfo] representing the hotel view currency, a special currency selection
 * used to tell the app to display costs in the hotel local currency
 */
fun LocaleContextWrapper.getHotelCurrency(): CurrencyInfo {
    // "-1" is the marker that isHotelCurrency checks, so both must stay in step.
    return CurrencyInfo(currencyCode = "-1",
                        description = resources.getString(R.string.hotel_currency))
}

/**
 * Checks to see if the currency code matches the hotel currency (a special currency to display
 * prices in the hotel currency rather than converting them to a specific currency)
 */
fun isHotelCurrency(currencyCode: String): Boolean {
    // Digits and a sign have no case, so ignoreCase does not change the result.
    return currencyCode.equals("-1", ignoreCase = true)
}
