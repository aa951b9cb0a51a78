/*
 * Gives a CurrencySettingFragmentV4 its CurrencyErrorHandler by writing the currencyErrorHandler
 * field directly, replacing any prior handler.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.CurrencyErrorHandler;

public final class CurrencySettingFragmentInjector {
    public static void injectCurrencyErrorHandler(CurrencySettingFragmentV4 instance, CurrencyErrorHandler currencyErrorHandler) {
        instance.currencyErrorHandler = currencyErrorHandler;
    }
}
