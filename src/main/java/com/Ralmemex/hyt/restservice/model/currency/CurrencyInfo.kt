/*
 * Non-null pair of currency code and description that can be Java-serialized.
 */
package com.Ralmemex.hyt.restservice.model.currency

import java.io.Serializable

data class CurrencyInfo(val currencyCode: String,
                        val description: String): Serializable
