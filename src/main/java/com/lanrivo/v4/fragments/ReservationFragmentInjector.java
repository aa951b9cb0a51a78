/*
 * Every setter here targets UpcomingStayListFragmentV4, giving it seven dependencies for accounts,
 * members, reservations, shortcuts, analytics and a ServiceFactory. Each setter assigns one field
 * named after its parameter type and returns nothing. They share no state, so order does not
 * matter, and a repeated call overwrites the field.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.businesslogic.ReservationActions;
import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.repository.MemberRepository;
import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.analytics.MyReservationsAnalytics;
import com.lanrivo.v4.repositories.AppShortcutManager;

public final class ReservationFragmentInjector {
    public static void injectAccountRepository(UpcomingStayListFragmentV4 instance, AccountRepository accountRepository) {
        instance.accountRepository = accountRepository;
    }

    public static void injectMemberRepository(UpcomingStayListFragmentV4 instance, MemberRepository memberRepository) {
        instance.memberRepository = memberRepository;
    }

    /**
     * The ServiceFactory field here is serviceFactory, not myStaysUtilsFactory as in several other
     * injectors.
     */
    public static void injectServiceFactory(UpcomingStayListFragmentV4 instance, ServiceFactory serviceFactory) {
        instance.serviceFactory = serviceFactory;
    }

    public static void injectReservationActions(UpcomingStayListFragmentV4 instance, ReservationActions reservationActions) {
        instance.reservationActions = reservationActions;
    }

    public static void injectReservationsRepository(UpcomingStayListFragmentV4 instance, ReservationsRepository reservationsRepository) {
        instance.reservationsRepository = reservationsRepository;
    }

    /**
     * AppShortcutManager is kept in appShortcutManager here, whereas HomeFragmentInjector and
     * LoginFragmentInjector store it in shortcutRepositoryV4.
     */
    public static void injectAppShortcutManager(UpcomingStayListFragmentV4 instance, AppShortcutManager appShortcutManager) {
        instance.appShortcutManager = appShortcutManager;
    }

    public static void injectMyReservationsAnalytics(UpcomingStayListFragmentV4 instance, MyReservationsAnalytics myReservationsAnalytics) {
        instance.myReservationsAnalytics = myReservationsAnalytics;
    }
}
