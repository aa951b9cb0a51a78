/*
 * Wires UpgradeOfferDetailFragmentV4 with currency, exchange-rate and reservations repositories, a
 * ServiceFactory and an UpgradeAnalytics object. Each of the five static setters writes one
 * distinct field and reads none. They may be called in any order, and a repeated call replaces the
 * previous reference.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.ExchangeRateRepository;
import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.analytics.UpgradeAnalytics;

public final class UpgradeOfferDetailFragmentV4MembersInjector {
  public static void injectCurrencyRepository(UpgradeOfferDetailFragmentV4 instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  public static void injectExchangeRateRepository(UpgradeOfferDetailFragmentV4 instance,
      ExchangeRateRepository exchangeRateRepository) {
    instance.exchangeRateRepository = exchangeRateRepository;
  }

  /**
   * The ServiceFactory goes into the field named helper.
   */
  public static void injectHelper(UpgradeOfferDetailFragmentV4 instance, ServiceFactory helper) {
    instance.helper = helper;
  }

  public static void injectReservationsRepository(UpgradeOfferDetailFragmentV4 instance,
      ReservationsRepository reservationsRepository) {
    instance.reservationsRepository = reservationsRepository;
  }

  public static void injectAnalytics(UpgradeOfferDetailFragmentV4 instance,
      UpgradeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
