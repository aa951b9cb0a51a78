/*
 * Supplies HomeFragmentV4 with eleven dependencies through one static setter per field. Several
 * fields have names unlike their types, such as accountFeatureNavigator for the ScreenRouter,
 * appStartupTimeUtils for the StartupTimeTracker and reservationUtils for ReservationActions, so a
 * search by type will miss them. The setters do not depend on each other or on call order.
 */
package com.lanrivo.v4.fragments;

import app.navigation.ScreenRouter;
import com.Ralmemex.hyt.businesslogic.ReservationActions;
import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.repository.MemberRepository;
import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.analytics.LandingPageAnalytics;
import com.lanrivo.v4.repositories.AppShortcutManager;
import com.lanrivo.v4.repositories.SettingsRepository;
import com.lanrivo.v4.utils.StartupTimeTracker;

public final class HomeFragmentInjector {
    public static void injectScreenRouter(HomeFragmentV4 instance, ScreenRouter screenRouter) {
        instance.accountFeatureNavigator = screenRouter;
    }

    public static void injectAccountRepository(HomeFragmentV4 instance, AccountRepository accountRepository) {
        instance.accountRepository = accountRepository;
    }

    public static void injectStartupTimeTracker(HomeFragmentV4 instance, StartupTimeTracker startupTimeTracker) {
        instance.appStartupTimeUtils = startupTimeTracker;
    }

    /**
     * The LandingPageAnalytics is stored in homeScreenAnalyticsControllerV4.
     */
    public static void injectLandingPageAnalytics(HomeFragmentV4 instance, LandingPageAnalytics landingPageAnalytics) {
        instance.homeScreenAnalyticsControllerV4 = landingPageAnalytics;
    }

    public static void injectMemberRepository(HomeFragmentV4 instance, MemberRepository memberRepository) {
        instance.memberRepository = memberRepository;
    }

    /**
     * Fills myStaysUtilFactory, spelled without the s. injectSecondaryServiceFactory below fills
     * the distinct field myStaysUtilsFactory, so the fragment holds two ServiceFactory references
     * that may be the same object or different ones.
     */
    public static void injectServiceFactory(HomeFragmentV4 instance, ServiceFactory serviceFactory) {
        instance.myStaysUtilFactory = serviceFactory;
    }

    /**
     * Takes the same parameter type as injectServiceFactory, so swapping the two calls still
     * compiles and silently exchanges the two fields.
     */
    public static void injectSecondaryServiceFactory(HomeFragmentV4 instance, ServiceFactory serviceFactory) {
        instance.myStaysUtilsFactory = serviceFactory;
    }

    public static void injectReservationActions(HomeFragmentV4 instance, ReservationActions reservationActions) {
        instance.reservationUtils = reservationActions;
    }

    public static void injectReservationsRepository(HomeFragmentV4 instance, ReservationsRepository reservationsRepository) {
        instance.reservationsRepository = reservationsRepository;
    }

    public static void injectSettingsRepository(HomeFragmentV4 instance, SettingsRepository settingsRepository) {
        instance.settingsRepository = settingsRepository;
    }

    /**
     * The AppShortcutManager lands in shortcutRepositoryV4, the same field name
     * LoginFragmentInjector uses for ProfileFragment.
     */
    public static void injectAppShortcutManager(HomeFragmentV4 instance, AppShortcutManager appShortcutManager) {
        instance.shortcutRepositoryV4 = appShortcutManager;
    }
}
