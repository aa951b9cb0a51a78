/*
 * Supplies CustomPaymentFragmentV4 with four collaborators: a currency error handler, currency and
 * exchange-rate repositories, and a BookingFlowAnalytics object. Each static setter writes one
 * separate field and reads nothing, so the setters are order-independent and a null argument is
 * kept as given.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.CurrencyErrorHandler;
import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.ExchangeRateRepository;
import com.lanrivo.v4.analytics.BookingFlowAnalytics;

public final class CustomPaymentFragmentV4MembersInjector {
  public static void injectCurrencyErrorHandler(CustomPaymentFragmentV4 instance,
      CurrencyErrorHandler currencyErrorHandler) {
    instance.currencyErrorHandler = currencyErrorHandler;
  }

  public static void injectCurrencyRepository(CustomPaymentFragmentV4 instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  /**
   * The analytics object is stored as customPaymentAnalyticsControllerV4.
   */
  public static void injectAnalytics(CustomPaymentFragmentV4 instance,
      BookingFlowAnalytics analytics) {
    instance.customPaymentAnalyticsControllerV4 = analytics;
  }

  public static void injectExchangeRateRepository(CustomPaymentFragmentV4 instance,
      ExchangeRateRepository exchangeRateRepository) {
    instance.exchangeRateRepository = exchangeRateRepository;
  }
}
