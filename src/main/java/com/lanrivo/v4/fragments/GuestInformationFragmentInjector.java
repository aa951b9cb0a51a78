/*
 * Hands GuestInformationFragmentV4 sixteen dependencies, each through its own static setter that
 * assigns exactly one field. These cover repositories, mappers, API clients, analytics,
 * reservation actions, a ServiceFactory and two Gson instances. The setters write disjoint fields
 * and share no state, so they can be called in any order. None checks its argument, so a null is
 * stored as given, and a second call on the same field replaces the first value.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.businesslogic.ReservationActions;
import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.repository.CurrencyErrorHandler;
import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.ExchangeRateRepository;
import com.Ralmemex.hyt.repository.MemberRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.google.gson.Gson;
import com.lanrivo.v4.analytics.GuestInfoAnalytics;
import com.lanrivo.v4.models.member.CreditCardDtoMapper;
import com.lanrivo.v4.models.member.SupportCardMapper;
import com.lanrivo.v4.network.addons.CreditCardApi;
import com.lanrivo.v4.network.addons.PropertyApi;
import com.lanrivo.v4.repositories.CreditCardRepository;
import com.lanrivo.v4.repositories.SettingsRepository;

public final class GuestInformationFragmentInjector {
    public static void injectAccountRepository(GuestInformationFragmentV4 instance, AccountRepository accountRepository) {
        instance.accountRepository = accountRepository;
    }

    /**
     * The mapper is stored as passed; this class never calls it, and the SupportCardMapper further
     * down goes to its own separate field.
     */
    public static void injectCreditCardDtoMapper(GuestInformationFragmentV4 instance, CreditCardDtoMapper creditCardDtoMapper) {
        instance.creditCardDtoMapper = creditCardDtoMapper;
    }

    public static void injectCreditCardRepository(GuestInformationFragmentV4 instance, CreditCardRepository creditCardRepository) {
        instance.creditCardRepository = creditCardRepository;
    }

    /**
     * The error handler is a separate dependency from the CurrencyRepository set next, and each
     * field is filled independently of the other.
     */
    public static void injectCurrencyErrorHandler(GuestInformationFragmentV4 instance, CurrencyErrorHandler currencyErrorHandler) {
        instance.currencyErrorHandler = currencyErrorHandler;
    }

    public static void injectCurrencyRepository(GuestInformationFragmentV4 instance, CurrencyRepository currencyRepository) {
        instance.currencyRepository = currencyRepository;
    }

    public static void injectExchangeRateRepository(GuestInformationFragmentV4 instance, ExchangeRateRepository exchangeRateRepository) {
        instance.exchangeRateRepository = exchangeRateRepository;
    }

    /**
     * Both injectCustomGson and injectGson take a Gson but fill separate fields, so swapping the
     * two calls would exchange customGson and gson with no compile error.
     */
    public static void injectCustomGson(GuestInformationFragmentV4 instance, Gson gson) {
        instance.customGson = gson;
    }

    public static void injectGuestInfoAnalytics(GuestInformationFragmentV4 instance, GuestInfoAnalytics guestInfoAnalytics) {
        instance.guestInfoAnalytics = guestInfoAnalytics;
    }

    /**
     * Writes the gson field only; customGson is set separately by injectCustomGson above.
     */
    public static void injectGson(GuestInformationFragmentV4 instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectMemberRepository(GuestInformationFragmentV4 instance, MemberRepository memberRepository) {
        instance.memberRepository = memberRepository;
    }

    /**
     * The API client is stored as is; this class never calls it.
     */
    public static void injectCreditCardApi(GuestInformationFragmentV4 instance, CreditCardApi creditCardApi) {
        instance.creditCardApi = creditCardApi;
    }

    /**
     * The ServiceFactory goes into a field named serviceFactory here, while several other
     * injectors in this package store the same type in myStaysUtilsFactory.
     */
    public static void injectServiceFactory(GuestInformationFragmentV4 instance, ServiceFactory serviceFactory) {
        instance.serviceFactory = serviceFactory;
    }

    public static void injectPropertyApi(GuestInformationFragmentV4 instance, PropertyApi propertyApi) {
        instance.propertyApi = propertyApi;
    }

    public static void injectReservationActions(GuestInformationFragmentV4 instance, ReservationActions reservationActions) {
        instance.reservationActions = reservationActions;
    }

    public static void injectSettingsRepository(GuestInformationFragmentV4 instance, SettingsRepository settingsRepository) {
        instance.settingsRepository = settingsRepository;
    }

    public static void injectSupportCardMapper(GuestInformationFragmentV4 instance, SupportCardMapper supportCardMapper) {
        instance.supportCardMapper = supportCardMapper;
    }
}
