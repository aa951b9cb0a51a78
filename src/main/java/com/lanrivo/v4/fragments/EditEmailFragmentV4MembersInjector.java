/*
 * Fills five fields of EditEmailFragmentV4: account and reservations repositories, a Gson
 * instance, a ServiceFactory and a ReservationActions object. Each static setter does a single
 * assignment to its own field, so none depends on another and the calls may come in any order.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.businesslogic.ReservationActions;
import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.google.gson.Gson;

public final class EditEmailFragmentV4MembersInjector {
  public static void injectAccountRepository(EditEmailFragmentV4 instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectGson(EditEmailFragmentV4 instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * The ServiceFactory is kept in myStaysUtilsFactory.
   */
  public static void injectHelper(EditEmailFragmentV4 instance, ServiceFactory helper) {
    instance.myStaysUtilsFactory = helper;
  }

  /**
   * The parameter is reservationActions but the target field is reservationUtils.
   */
  public static void injectBusinessLogic(EditEmailFragmentV4 instance,
      ReservationActions reservationActions) {
    instance.reservationUtils = reservationActions;
  }

  public static void injectReservationsRepository(EditEmailFragmentV4 instance,
      ReservationsRepository reservationsRepository) {
    instance.reservationsRepository = reservationsRepository;
  }
}
