/*
 * Fills three repository fields of AddonsConfirmationFragmentV4, for add-ons, currency and
 * exchange rates, with one static setter each. Each setter writes only its own field, so call
 * order is free, and a null argument is stored unchecked.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AddonsRepository;
import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.ExchangeRateRepository;

public final class AddonsConfirmationFragmentV4MembersInjector {
  public static void injectAddonsRepository(AddonsConfirmationFragmentV4 instance,
      AddonsRepository addonsRepository) {
    instance.addonsRepository = addonsRepository;
  }

  public static void injectCurrencyRepository(AddonsConfirmationFragmentV4 instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  public static void injectExchangeRateRepository(AddonsConfirmationFragmentV4 instance,
      ExchangeRateRepository exchangeRateRepository) {
    instance.exchangeRateRepository = exchangeRateRepository;
  }
}
