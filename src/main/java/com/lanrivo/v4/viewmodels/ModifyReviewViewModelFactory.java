/*
 * Builds ModifyReviewViewModelV4 from a ReservationModifyApi, a ReservationMapper and a
 * ReservationsRepository. The constructor keeps one Provider per dependency, get() resolves all
 * three on every call, and newInstance passes them to the view model constructor in that order.
 * create wraps the constructor as a static call.
 */
package com.lanrivo.v4.viewmodels;

import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.lanrivo.v4.models.reservation.ReservationMapper;
import com.lanrivo.v4.network.addons.ReservationModifyApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ModifyReviewViewModelFactory implements Factory<ModifyReviewViewModelV4> {
  /**
   * Holds a ReservationModifyApi despite its field name; GuestInformationViewModelFactory's
   * reservationServiceProvider provides the same API type.
   */
  private final Provider<ReservationModifyApi> reviewServiceProvider;

  private final Provider<ReservationMapper> reservationModelProvider;

  private final Provider<ReservationsRepository> reservationsRepositoryProvider;

  public ModifyReviewViewModelFactory(
      Provider<ReservationModifyApi> reviewServiceProvider,
      Provider<ReservationMapper> reservationModelProvider,
      Provider<ReservationsRepository> reservationsRepositoryProvider) {
    this.reviewServiceProvider = reviewServiceProvider;
    this.reservationModelProvider = reservationModelProvider;
    this.reservationsRepositoryProvider = reservationsRepositoryProvider;
  }

  @Override
  public ModifyReviewViewModelV4 get() {
    return newInstance(
        reviewServiceProvider.get(), reservationModelProvider.get(), reservationsRepositoryProvider.get());
  }

  public static ModifyReviewViewModelFactory create(
      Provider<ReservationModifyApi> reviewServiceProvider,
      Provider<ReservationMapper> reservationModelProvider,
      Provider<ReservationsRepository> reservationsRepositoryProvider) {
    return new ModifyReviewViewModelFactory(reviewServiceProvider, reservationModelProvider, reservationsRepositoryProvider);
  }

  /**
   * Needs no providers, so the view model can be built directly from dependencies already in hand.
   */
  public static ModifyReviewViewModelV4 newInstance(
      ReservationModifyApi reviewService,
      ReservationMapper reservationModel,
      ReservationsRepository reservationsRepository) {
    return new ModifyReviewViewModelV4(reviewService, reservationModel, reservationsRepository);
  }
}
