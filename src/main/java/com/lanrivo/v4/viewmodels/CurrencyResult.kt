/*
 * Outcome of loading the currency list: the list on success, or an error whose cause may be null.
 */
package com.lanrivo.v4.viewmodels

import com.Ralmemex.hyt.restservice.model.currency.CurrencyList
import com.lanrivo.v4.models.ApiError

sealed class CurrencyResult {

    data class Success(val currencyData: CurrencyList) : CurrencyResult()

    data class Error(val error: ApiError? = null) : CurrencyResult()

}
