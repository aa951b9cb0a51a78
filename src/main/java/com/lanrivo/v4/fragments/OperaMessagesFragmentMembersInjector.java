/*
 * Stores the given ReservationsRepository in the target messages fragment's reservationsRepository
 * field, replacing any earlier reference.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.ReservationsRepository;

public final class OperaMessagesFragmentMembersInjector {
  public static void injectReservationsRepository(OperaMessagesFragment instance,
      ReservationsRepository reservationsRepository) {
    instance.reservationsRepository = reservationsRepository;
  }
}
