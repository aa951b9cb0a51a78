/*
 * Assigns a CurrencyErrorHandler to the currencyErrorHandler field of a CurrencyFragment,
 * replacing any earlier handler.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.CurrencyErrorHandler;

public final class RepositoryFragmentInjector {
    public static void injectCurrencyErrorHandler(CurrencyFragment instance, CurrencyErrorHandler currencyErrorHandler) {
        instance.currencyErrorHandler = currencyErrorHandler;
    }
}
