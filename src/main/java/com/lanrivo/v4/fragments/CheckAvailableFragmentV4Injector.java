/*
 * Static setters that write the currency, currency-override and property dependencies into a
 * CheckAvailableFragmentV4. Each call assigns one field, with no checks, and the calls may run in
 * any order.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.OverrideCurrencyCodeResetter;
import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class CheckAvailableFragmentV4Injector {
  /**
   * Stores the OverrideCurrencyCodeResetter in compositeCurrencyRepository, a field separate from
   * the plain CurrencyRepository set by injectCurrencyRepository.
   */
  public static void injectAvailabilityRepository(CheckAvailableFragmentV4 instance,
      OverrideCurrencyCodeResetter compositeCurrencyRepository) {
    instance.compositeCurrencyRepository = compositeCurrencyRepository;
  }

  public static void injectCurrencyRepository(CheckAvailableFragmentV4 instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  /**
   * The PropertyV4Repository goes into propertyRepository.
   */
  public static void injectPropertyV4Repository(CheckAvailableFragmentV4 instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }
}
