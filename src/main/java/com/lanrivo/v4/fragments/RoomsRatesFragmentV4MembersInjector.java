/*
 * Wires seven dependencies into RoomsRatesFragmentV4: account, currency, exchange-rate, property
 * and settings repositories, an AwardService and a ServiceFactory. Each static setter performs a
 * single assignment to a field of its own. The calls share no state and can run in any order, and
 * each stores its argument as given, null included.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.ExchangeRateRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.network.addons.AwardService;
import com.lanrivo.v4.repositories.PropertyV4Repository;
import com.lanrivo.v4.repositories.SettingsRepository;

public final class RoomsRatesFragmentV4MembersInjector {
  public static void injectAccountRepository(RoomsRatesFragmentV4 instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  /**
   * The field is named awardPaymentRetrofitService but holds an AwardService; the type must match the field.
   */
  public static void injectNetworkService(RoomsRatesFragmentV4 instance,
      AwardService networkService) {
    instance.awardPaymentRetrofitService = networkService;
  }

  public static void injectCurrencyRepository(RoomsRatesFragmentV4 instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  public static void injectExchangeRateRepository(RoomsRatesFragmentV4 instance,
      ExchangeRateRepository exchangeRateRepository) {
    instance.exchangeRateRepository = exchangeRateRepository;
  }

  /**
   * The ServiceFactory goes into the field named helper.
   */
  public static void injectHelper(RoomsRatesFragmentV4 instance, ServiceFactory helper) {
    instance.helper = helper;
  }

  /**
   * The target field is propertiesRepository, plural, unlike the propertyRepository field in
   * sibling fragments.
   */
  public static void injectPropertyRepository(RoomsRatesFragmentV4 instance,
      PropertyV4Repository propertyRepository) {
    instance.propertiesRepository = propertyRepository;
  }

  public static void injectSettingsRepository(RoomsRatesFragmentV4 instance,
      SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}
