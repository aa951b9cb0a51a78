/*
 * Static setters that supply a FindHotelsResultFragmentV4 with six collaborators: currency error
 * handling, currency and exchange-rate data, favorites, a ServiceFactory and property data. Each
 * method writes exactly one field of the passed fragment and nothing else. No method checks for
 * null or depends on another having run first, so the fragment sees a field as unset until its
 * setter is called.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.CurrencyErrorHandler;
import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.ExchangeRateRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.repositories.FavoriteRepository;
import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class FindHotelsResultFragmentV4Injector {
  /**
   * Stores the CurrencyErrorHandler in currencyErrorHandler.
   */
  public static void injectSearchRepository(FindHotelsResultFragmentV4 instance,
      CurrencyErrorHandler currencyErrorHandler) {
    instance.currencyErrorHandler = currencyErrorHandler;
  }

  public static void injectCurrencyRepository(FindHotelsResultFragmentV4 instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  public static void injectExchangeRateRepository(FindHotelsResultFragmentV4 instance,
      ExchangeRateRepository exchangeRateRepository) {
    instance.exchangeRateRepository = exchangeRateRepository;
  }

  public static void injectFavoriteRepository(FindHotelsResultFragmentV4 instance,
      FavoriteRepository favoriteRepository) {
    instance.favoriteRepository = favoriteRepository;
  }

  /**
   * The ServiceFactory is stored in resultUtils.
   */
  public static void injectAppUtils(FindHotelsResultFragmentV4 instance, ServiceFactory appUtils) {
    instance.resultUtils = appUtils;
  }

  /**
   * The PropertyV4Repository is written to propertiesRepository.
   */
  public static void injectPropertyV4Repository(FindHotelsResultFragmentV4 instance,
      PropertyV4Repository propertyRepository) {
    instance.propertiesRepository = propertyRepository;
  }
}
