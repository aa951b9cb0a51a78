/*
 * Serializable wrapper around a list of CurrencyInfo entries.
 */
package com.Ralmemex.hyt.restservice.model.currency

import java.io.Serializable

data class CurrencyList(val currencyList: List<CurrencyInfo>): Serializable
