/*
 * Currency states: idle, retry, or an error that carries a nullable API error and the previously
 * preferred currency code.
 */
package com.lanrivo.v4.viewmodels

import com.lanrivo.v4.models.ApiError

sealed class CurrencyState {
    object Idle : CurrencyState()
    object Retry : CurrencyState()
    data class CurrencyError(val error : ApiError?,
                     val previousCurrencyCodePreference : String,
    ) : CurrencyState()
}
