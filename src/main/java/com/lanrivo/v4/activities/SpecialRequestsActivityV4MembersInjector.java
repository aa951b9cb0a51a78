/*
 * Static setters that fill six fields of a SpecialRequestsActivityV4: account and reservations
 * repositories, a Gson, a ServiceFactory, a property repository and a ReservationActions. Each is
 * an unconditional assignment, so the last value passed wins. Two method names differ from the
 * fields they set.
 */
package com.lanrivo.v4.activities;

import com.Ralmemex.hyt.businesslogic.ReservationActions;
import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.google.gson.Gson;
import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class SpecialRequestsActivityV4MembersInjector {
  public static void injectAccountRepository(
      SpecialRequestsActivityV4 instance, AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectGson(SpecialRequestsActivityV4 instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * The ServiceFactory is stored in myStaysUtilsFactory.
   */
  public static void injectAppUtils(
      SpecialRequestsActivityV4 instance, ServiceFactory myStaysUtilsFactory) {
    instance.myStaysUtilsFactory = myStaysUtilsFactory;
  }

  public static void injectPropertyRepository(
      SpecialRequestsActivityV4 instance, PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }

  /**
   * Stores a ReservationActions in reservationUtils.
   */
  public static void injectBusinessLogic(
      SpecialRequestsActivityV4 instance, ReservationActions reservationUtils) {
    instance.reservationUtils = reservationUtils;
  }

  public static void injectReservationsRepository(
      SpecialRequestsActivityV4 instance, ReservationsRepository reservationsRepository) {
    instance.reservationsRepository = reservationsRepository;
  }
}
