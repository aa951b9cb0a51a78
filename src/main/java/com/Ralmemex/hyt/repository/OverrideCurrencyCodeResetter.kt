package com.Ralmemex.hyt.repository

import com.Ralmemex.hyt.restservice.model.currency.isHotelCurrency
import m.a.a_2

class OverrideCurrencyCodeResetter(
    private val memberRepository: MemberRepository,
    private val currencyRepository: CurrencyRepository
) {

    /**
     * Resets the selected currency, then reapplies the member's preferred currency unless it is a
     * hotel currency.
     */
    fun clearOverrideCurrencyCode() {
        a_2.g("[replaceOverrideCurrencyCodeWithPreferredCurrencyCode] clearing override currency code")

        // First reset the currency code, so we start off from a clean slate
        currencyRepository.resetSelectedCurrency()

        // Now check if we have a members preferred currency code and update the
        // selected currency code if we are not dealing with a hotel currency
        val memberPreferredCurrencyCode = memberRepository.effectivePreferredCurrency
        if (memberPreferredCurrencyCode.isNotEmpty() && !isHotelCurrency(memberPreferredCurrencyCode)) {
            a_2.g("[replaceOverrideCurrencyCodeWithPreferredCurrencyCode] updating override currency doe to $memberPreferredCurrencyCode")
            currencyRepository.selectedCurrencyCode = memberPreferredCurrencyCode
        }
    }
}
