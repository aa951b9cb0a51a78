/*
 * Dagger factory that builds SearchReservationsViewModelV4 in two steps. The reservation service
 * and reservation API go to the constructor via newInstance, and get() then sets the reservation
 * mapper through SearchReservationsViewModelInjector. A view model created by newInstance alone
 * does not have the mapper.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.models.reservation.ReservationMapper;
import com.lanrivo.v4.network.addons.ReservationApi;
import com.lanrivo.v4.network.addons.ReservationService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchReservationsViewModelV4Factory implements Factory<SearchReservationsViewModelV4> {
  private final Provider<ReservationService> reservationSearchProvider;

  private final Provider<ReservationApi> reservationApiProvider;

  /**
   * Read only in get(), after construction, because the mapper is set as a field and is not a
   * constructor argument.
   */
  private final Provider<ReservationMapper> reservationModelProvider;

  public SearchReservationsViewModelV4Factory(
      Provider<ReservationService> reservationSearchProvider,
      Provider<ReservationApi> reservationApiProvider,
      Provider<ReservationMapper> reservationModelProvider) {
    this.reservationSearchProvider = reservationSearchProvider;
    this.reservationApiProvider = reservationApiProvider;
    this.reservationModelProvider = reservationModelProvider;
  }

  public static SearchReservationsViewModelV4Factory create(
      Provider<ReservationService> reservationSearchProvider,
      Provider<ReservationApi> reservationApiProvider,
      Provider<ReservationMapper> reservationModelProvider) {
    return new SearchReservationsViewModelV4Factory(reservationSearchProvider, reservationApiProvider, reservationModelProvider);
  }

  /**
   * Handles only the constructor arguments, service first, then API. The mapper still has to be
   * injected afterward.
   */
  public static SearchReservationsViewModelV4 newInstance(ReservationService reservationSearch,
      ReservationApi reservationApi) {
    return new SearchReservationsViewModelV4(reservationSearch, reservationApi);
  }

  @Override
  public SearchReservationsViewModelV4 get() {
    SearchReservationsViewModelV4 instance = newInstance(reservationSearchProvider.get(), reservationApiProvider.get());
    // Must run after construction. The mapper is written into reservationsModelsAdapters, so the
    // constructor never sees it.
    SearchReservationsViewModelInjector.injectReservationModel(instance, reservationModelProvider.get());
    return instance;
  }
}
