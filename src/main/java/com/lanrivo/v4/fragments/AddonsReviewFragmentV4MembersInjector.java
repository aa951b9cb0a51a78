/*
 * Wires four dependencies into AddonsReviewFragmentV4: repositories for add-ons, currency and
 * exchange rates, plus a ServiceFactory. Each static setter assigns one distinct field, so the
 * calls are independent and can come in any order.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AddonsRepository;
import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.ExchangeRateRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;

public final class AddonsReviewFragmentV4MembersInjector {
  public static void injectAddonsRepository(AddonsReviewFragmentV4 instance,
      AddonsRepository addonsRepository) {
    instance.addonsRepository = addonsRepository;
  }

  public static void injectCurrencyRepository(AddonsReviewFragmentV4 instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  public static void injectExchangeRateRepository(AddonsReviewFragmentV4 instance,
      ExchangeRateRepository exchangeRateRepository) {
    instance.exchangeRateRepository = exchangeRateRepository;
  }

  /**
   * The ServiceFactory lands in myStaysUtilsFactory, not in a field named helper as in some
   * sibling fragments.
   */
  public static void injectHelper(AddonsReviewFragmentV4 instance, ServiceFactory helper) {
    instance.myStaysUtilsFactory = helper;
  }
}
