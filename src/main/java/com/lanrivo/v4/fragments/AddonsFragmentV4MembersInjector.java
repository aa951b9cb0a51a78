/*
 * Gives AddonsFragmentV4 its add-ons and exchange-rate repositories through two static setters
 * that assign the matching fields directly. Neither setter reads the other's field, so either may
 * run first.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AddonsRepository;
import com.Ralmemex.hyt.repository.ExchangeRateRepository;

public final class AddonsFragmentV4MembersInjector {
  public static void injectAddonsRepository(AddonsFragmentV4 instance,
      AddonsRepository addonsRepository) {
    instance.addonsRepository = addonsRepository;
  }

  public static void injectExchangeRateRepository(AddonsFragmentV4 instance,
      ExchangeRateRepository exchangeRateRepository) {
    instance.exchangeRateRepository = exchangeRateRepository;
  }
}
