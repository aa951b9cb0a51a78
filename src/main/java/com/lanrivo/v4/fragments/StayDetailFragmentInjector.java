/*
 * Supplies StayDetailFragmentV4 with nine dependencies for navigation, currency and exchange
 * rates, members, settings, reservation actions, analytics and a ServiceFactory. Each static
 * setter writes one field directly, shares nothing with the others and may run in any order. A
 * later call replaces an earlier value, and null is stored unchecked.
 */
package com.lanrivo.v4.fragments;

import app.navigation.ScreenRouter;
import com.Ralmemex.hyt.businesslogic.ReservationActions;
import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.ExchangeRateRepository;
import com.Ralmemex.hyt.repository.MemberRepository;
import com.Ralmemex.hyt.repository.OverrideCurrencyCodeResetter;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.analytics.LandingPageAnalytics;
import com.lanrivo.v4.repositories.SettingsRepository;

public final class StayDetailFragmentInjector {
    /**
     * The ScreenRouter field here is screenRouter, while HomeFragmentInjector names it
     * accountFeatureNavigator.
     */
    public static void injectScreenRouter(StayDetailFragmentV4 instance, ScreenRouter screenRouter) {
        instance.screenRouter = screenRouter;
    }

    /**
     * Unlike ReservationDetailsFragmentInjector, this injector passes the resetter without any
     * CurrencyErrorHandler setter.
     */
    public static void injectOverrideCurrencyCodeResetter(StayDetailFragmentV4 instance, OverrideCurrencyCodeResetter overrideCurrencyCodeResetter) {
        instance.overrideCurrencyCodeResetter = overrideCurrencyCodeResetter;
    }

    public static void injectCurrencyRepository(StayDetailFragmentV4 instance, CurrencyRepository currencyRepository) {
        instance.currencyRepository = currencyRepository;
    }

    public static void injectExchangeRateRepository(StayDetailFragmentV4 instance, ExchangeRateRepository exchangeRateRepository) {
        instance.exchangeRateRepository = exchangeRateRepository;
    }

    /**
     * LandingPageAnalytics goes into landingPageAnalytics here, while HomeFragmentInjector stores
     * the same type in homeScreenAnalyticsControllerV4, so a search by field name finds only one
     * of them.
     */
    public static void injectLandingPageAnalytics(StayDetailFragmentV4 instance, LandingPageAnalytics landingPageAnalytics) {
        instance.landingPageAnalytics = landingPageAnalytics;
    }

    public static void injectMemberRepository(StayDetailFragmentV4 instance, MemberRepository memberRepository) {
        instance.memberRepository = memberRepository;
    }

    public static void injectServiceFactory(StayDetailFragmentV4 instance, ServiceFactory serviceFactory) {
        instance.serviceFactory = serviceFactory;
    }

    public static void injectReservationActions(StayDetailFragmentV4 instance, ReservationActions reservationActions) {
        instance.reservationActions = reservationActions;
    }

    public static void injectSettingsRepository(StayDetailFragmentV4 instance, SettingsRepository settingsRepository) {
        instance.settingsRepository = settingsRepository;
    }
}
