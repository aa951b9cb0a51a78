/*
 * Fills the currencyRepository and exchangeRateRepository fields of a ReservationUpgradeFragment,
 * which is the type both setters take. Each is one unchecked assignment, callable in any order.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.ExchangeRateRepository;

public final class CurrencyRatesFragmentInjector {
  public static void injectCurrencyRepository(ReservationUpgradeFragment instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  public static void injectExchangeRateRepository(ReservationUpgradeFragment instance,
      ExchangeRateRepository exchangeRateRepository) {
    instance.exchangeRateRepository = exchangeRateRepository;
  }
}
