/*
 * Three-way result of checking a currency code: valid, invalid or unknown.
 */
package com.Ralmemex.hyt.utils.currency

enum class CurrencyCodeValidity {
    Valid,
    Invalid,
    Unknown
}
