package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.repositories.CreditCardRepository;

/**
 * Three independent field writes.
 */
public final class SearchReservationFragmentMembersInjector {
  public static void injectCreditCardRepository(SearchReservationFragment instance,
      CreditCardRepository creditCardRepository) {
    instance.creditCardRepository = creditCardRepository;
  }

  public static void injectHelper(SearchReservationFragment instance, ServiceFactory helper) {
    instance.helper = helper;
  }

  public static void injectReservationsRepository(SearchReservationFragment instance,
      ReservationsRepository reservationsRepository) {
    instance.reservationsRepository = reservationsRepository;
  }
}
