/*
 * Models the currency list screen as idle, loaded with a list and an initial currency code
 * preference, or failed with an optional ApiError.
 */
package com.lanrivo.v4.viewmodels

import com.Ralmemex.hyt.restservice.model.currency.CurrencyList
import com.lanrivo.v4.models.ApiError

sealed class CurrencyListState {
    object Idle : CurrencyListState()
    data class Success(val currencyList: CurrencyList, val initialCurrencyCodePreference: String) : CurrencyListState()
    data class Error(val error: ApiError? = null) : CurrencyListState()
}
