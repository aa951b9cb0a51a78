/*
 * One static setter that stores an ExchangeRateRepository in the given EditAddonActivityV4's
 * exchangeRateRepository field.
 */
package com.lanrivo.v4.activities;

import com.Ralmemex.hyt.repository.ExchangeRateRepository;

public final class EditAddonActivityV4MembersInjector {
  public static void injectExchangeRateRepository(
      EditAddonActivityV4 instance, ExchangeRateRepository exchangeRateRepository) {
    instance.exchangeRateRepository = exchangeRateRepository;
  }
}
