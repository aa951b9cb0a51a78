/*
 * Fills seven fields of ReservationSearchResultFragment: account, member, property and
 * reservations repositories, a ServiceFactory, a ReservationActions object and a
 * MyReservationsAnalytics object. Each static setter assigns one field and reads nothing, and no
 * two setters share a field. The calls may therefore come in any order, and a repeated call
 * replaces the earlier reference.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.businesslogic.ReservationActions;
import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.repository.MemberRepository;
import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.analytics.MyReservationsAnalytics;
import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class ReservationSearchResultFragmentMembersInjector {
  public static void injectAccountRepository(ReservationSearchResultFragment instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectMemberRepository(ReservationSearchResultFragment instance,
      MemberRepository memberRepository) {
    instance.memberRepository = memberRepository;
  }

  /**
   * The ServiceFactory is kept in myStaysUtilsFactory rather than in a field called helper.
   */
  public static void injectHelper(ReservationSearchResultFragment instance, ServiceFactory helper) {
    instance.myStaysUtilsFactory = helper;
  }

  /**
   * The repository lands in propertyV4Repository.
   */
  public static void injectPropertyRepository(ReservationSearchResultFragment instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyV4Repository = propertyRepository;
  }

  public static void injectBusinessLogic(ReservationSearchResultFragment instance,
      ReservationActions businessLogic) {
    instance.businessLogic = businessLogic;
  }

  public static void injectReservationsRepository(ReservationSearchResultFragment instance,
      ReservationsRepository reservationsRepository) {
    instance.reservationsRepository = reservationsRepository;
  }

  /**
   * The analytics object is stored as stayScreenAnalyticsControllerV4.
   */
  public static void injectAnalytics(ReservationSearchResultFragment instance,
      MyReservationsAnalytics analytics) {
    instance.stayScreenAnalyticsControllerV4 = analytics;
  }
}
