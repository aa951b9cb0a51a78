/*
 * Supplies ReservationListViewModelV4 built from the application object, the reservation service,
 * the offers API and the reservations analytics. get() reads the four providers and forwards their
 * values through newInstance to the view model constructor in the same order. create wraps the
 * providers in a new factory.
 */
package com.lanrivo.v4.viewmodels;

import com.Ralmemex.resources.HyattBaseApplication;
import com.lanrivo.v4.analytics.MyReservationsAnalytics;
import com.lanrivo.v4.network.addons.OffersApi;
import com.lanrivo.v4.network.addons.ReservationService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReservationListViewModelFactory implements Factory<ReservationListViewModelV4> {
  /**
   * Provides the application object, which is handed to the view model as its first argument,
   * named user.
   */
  private final Provider<HyattBaseApplication> userProvider;

  private final Provider<ReservationService> reservationRepositoryProvider;

  private final Provider<OffersApi> offersApiProvider;

  private final Provider<MyReservationsAnalytics> reservationsAnalyticsProvider;

  public ReservationListViewModelFactory(Provider<HyattBaseApplication> userProvider,
      Provider<ReservationService> reservationRepositoryProvider, Provider<OffersApi> offersApiProvider,
      Provider<MyReservationsAnalytics> reservationsAnalyticsProvider) {
    this.userProvider = userProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
    this.offersApiProvider = offersApiProvider;
    this.reservationsAnalyticsProvider = reservationsAnalyticsProvider;
  }

  @Override
  public ReservationListViewModelV4 get() {
    // Providers are resolved left to right. If the application provider throws, the reservation,
    // offers and analytics providers are never asked.
    return newInstance(userProvider.get(), reservationRepositoryProvider.get(), offersApiProvider.get(), reservationsAnalyticsProvider.get());
  }

  public static ReservationListViewModelFactory create(Provider<HyattBaseApplication> userProvider,
      Provider<ReservationService> reservationRepositoryProvider, Provider<OffersApi> offersApiProvider,
      Provider<MyReservationsAnalytics> reservationsAnalyticsProvider) {
    return new ReservationListViewModelFactory(userProvider, reservationRepositoryProvider, offersApiProvider, reservationsAnalyticsProvider);
  }

  /**
   * Builds the view model directly from dependencies that are already resolved, with no provider
   * lookup.
   */
  public static ReservationListViewModelV4 newInstance(HyattBaseApplication user,
      ReservationService reservationRepository, OffersApi offersApi, MyReservationsAnalytics reservationsAnalytics) {
    return new ReservationListViewModelV4(user, reservationRepository, offersApi, reservationsAnalytics);
  }
}
