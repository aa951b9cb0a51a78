/*
 * Supplies SearchReservationFragmentV4 with credit-card and reservations repositories and a
 * ServiceFactory through three independent static setters, one field each.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.repositories.CreditCardRepository;

/**
 * The class name lacks the V4 suffix, yet every setter targets SearchReservationFragmentV4.
 */
public final class SearchReservationFragmentMembersInjector {
  public static void injectCreditCardRepository(SearchReservationFragmentV4 instance,
      CreditCardRepository creditCardRepository) {
    instance.creditCardRepository = creditCardRepository;
  }

  /**
   * The ServiceFactory is stored as myStaysUtilsFactory.
   */
  public static void injectHelper(SearchReservationFragmentV4 instance, ServiceFactory helper) {
    instance.myStaysUtilsFactory = helper;
  }

  public static void injectReservationsRepository(SearchReservationFragmentV4 instance,
      ReservationsRepository reservationsRepository) {
    instance.reservationsRepository = reservationsRepository;
  }
}
