/*
 * Writes the given reservation mapper straight into the reservationsModelsAdapters field of an
 * existing SearchReservationsViewModelV4, after it has been constructed.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.models.reservation.ReservationMapper;

public final class SearchReservationsViewModelInjector {
  public static void injectReservationModel(SearchReservationsViewModelV4 instance,
      ReservationMapper reservationModel) {
    instance.reservationsModelsAdapters = reservationModel;
  }
}
