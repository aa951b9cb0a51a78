/*
 * Static setters that write a ServiceFactory, a property repository and a reservations repository
 * into fields of a CICOCheckOutActivityV4 instance.
 */
package com.lanrivo.v4.activities;

import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class CICOCheckOutActivityV4MembersInjector {
  /**
   * The ServiceFactory goes into myStaysUtilsFactory; like the others, the assignment is
   * unconditional, so a second call replaces the first value.
   */
  public static void injectAppUtils(
      CICOCheckOutActivityV4 instance, ServiceFactory myStaysUtilsFactory) {
    instance.myStaysUtilsFactory = myStaysUtilsFactory;
  }

  public static void injectPropertyRepository(
      CICOCheckOutActivityV4 instance, PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }

  public static void injectReservationsRepository(
      CICOCheckOutActivityV4 instance, ReservationsRepository reservationsRepository) {
    instance.reservationsRepository = reservationsRepository;
  }
}
