/*
 * Wires six dependencies into PastStayListFragmentV4: member, property and reservations
 * repositories, a ServiceFactory, a ReservationActions object and a MyReservationsAnalytics
 * object. Each static setter performs one assignment to a field of its own. The calls are
 * independent of one another and of their order, and any argument, null included, is stored as
 * given.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.businesslogic.ReservationActions;
import com.Ralmemex.hyt.repository.MemberRepository;
import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.analytics.MyReservationsAnalytics;
import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class PastStayListFragmentV4MembersInjector {
  public static void injectMemberRepository(PastStayListFragmentV4 instance,
      MemberRepository memberRepository) {
    instance.memberRepository = memberRepository;
  }

  public static void injectHelper(PastStayListFragmentV4 instance, ServiceFactory helper) {
    instance.helper = helper;
  }

  public static void injectPropertyRepository(PastStayListFragmentV4 instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }

  /**
   * Unlike in the email-editing fragment, the ReservationActions object here goes into a field
   * named businessLogic.
   */
  public static void injectBusinessLogic(PastStayListFragmentV4 instance,
      ReservationActions businessLogic) {
    instance.businessLogic = businessLogic;
  }

  public static void injectReservationsRepository(PastStayListFragmentV4 instance,
      ReservationsRepository reservationsRepository) {
    instance.reservationsRepository = reservationsRepository;
  }

  public static void injectAnalytics(PastStayListFragmentV4 instance,
      MyReservationsAnalytics analytics) {
    instance.analytics = analytics;
  }
}
