/*
 * Stores a given ExchangeRateRepository in the exchangeRateRepository field of
 * AddOnBookingFragmentV4, with no null check.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.ExchangeRateRepository;

public final class AddOnBookingFragmentV4MembersInjector {
  public static void injectExchangeRateRepository(AddOnBookingFragmentV4 instance,
      ExchangeRateRepository exchangeRateRepository) {
    instance.exchangeRateRepository = exchangeRateRepository;
  }
}
