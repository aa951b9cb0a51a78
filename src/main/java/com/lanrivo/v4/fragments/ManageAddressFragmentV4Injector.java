/*
 * Static setters that hand a ManageAddressFragmentV4 its account and reservation repositories, a
 * Gson instance, a ServiceFactory and a ReservationActions object. Each call writes one field,
 * unchecked, and the calls can come in any order.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.businesslogic.ReservationActions;
import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.google.gson.Gson;

public final class ManageAddressFragmentV4Injector {
  public static void injectAccountRepository(ManageAddressFragmentV4 instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  /**
   * The same Gson object passed in is kept, so any configuration it carries applies inside the
   * fragment.
   */
  public static void injectGson(ManageAddressFragmentV4 instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * The ServiceFactory is stored in myStaysUtilsFactory.
   */
  public static void injectAppUtils(ManageAddressFragmentV4 instance, ServiceFactory appUtils) {
    instance.myStaysUtilsFactory = appUtils;
  }

  /**
   * The ReservationActions object goes into reservationUtils.
   */
  public static void injectBookingLogic(ManageAddressFragmentV4 instance,
      ReservationActions bookingLogic) {
    instance.reservationUtils = bookingLogic;
  }

  public static void injectReservationsRepository(ManageAddressFragmentV4 instance,
      ReservationsRepository reservationsRepository) {
    instance.reservationsRepository = reservationsRepository;
  }
}
