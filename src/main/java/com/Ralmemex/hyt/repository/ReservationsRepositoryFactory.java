/*
 * Dagger Factory for ReservationsRepository, which needs eight dependencies: the member and
 * property repositories, reservation actions, two reservation network clients, a reservation
 * mapper, Gson and an analytics manager. create only stores the eight providers. Each get call
 * asks all of them for a value and passes the results to newInstance, which calls the constructor,
 * so every get builds a new repository. newInstance builds one directly when the values are
 * already in hand.
 */
package com.Ralmemex.hyt.repository;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.Ralmemex.hyt.businesslogic.ReservationActions;
import com.google.gson.Gson;
import com.lanrivo.v4.models.reservation.ReservationMapper;
import com.lanrivo.v4.network.addons.ReservationApi;
import com.lanrivo.v4.network.addons.ReservationService;
import com.lanrivo.v4.repositories.PropertyV4Repository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReservationsRepositoryFactory
        implements Factory<ReservationsRepository> {
  private final Provider<MemberRepository> memberRepositoryProvider;

  private final Provider<PropertyV4Repository> propertyRepositoryProvider;

  /**
   * Supplies ReservationActions, the constructor's third argument.
   */
  private final Provider<ReservationActions> businessLogicProvider;

  /**
   * Supplies the ReservationService, the constructor's fourth argument.
   */
  private final Provider<ReservationService> apiProvider;

  /**
   * Supplies the ReservationApi, the constructor's fifth argument, kept apart from the
   * ReservationService above.
   */
  private final Provider<ReservationApi> lookupProvider;

  /**
   * Supplies the ReservationMapper, the constructor's sixth argument.
   */
  private final Provider<ReservationMapper> reservationModelProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<HyattAnalyticsManager> analyticsProvider;

  /**
   * Only stores the providers; none is asked for a value until get runs.
   */
  public ReservationsRepositoryFactory(
      Provider<MemberRepository> memberRepositoryProvider,
      Provider<PropertyV4Repository> propertyRepositoryProvider,
      Provider<ReservationActions> businessLogicProvider,
      Provider<ReservationService> apiProvider, Provider<ReservationApi> lookupProvider,
      Provider<ReservationMapper> reservationModelProvider, Provider<Gson> gsonProvider,
      Provider<HyattAnalyticsManager> analyticsProvider) {
    this.memberRepositoryProvider = memberRepositoryProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.businessLogicProvider = businessLogicProvider;
    this.apiProvider = apiProvider;
    this.lookupProvider = lookupProvider;
    this.reservationModelProvider = reservationModelProvider;
    this.gsonProvider = gsonProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static ReservationsRepositoryFactory create(
      Provider<MemberRepository> memberRepositoryProvider,
      Provider<PropertyV4Repository> propertyRepositoryProvider,
      Provider<ReservationActions> businessLogicProvider,
      Provider<ReservationService> apiProvider, Provider<ReservationApi> lookupProvider,
      Provider<ReservationMapper> reservationModelProvider, Provider<Gson> gsonProvider,
      Provider<HyattAnalyticsManager> analyticsProvider) {
    return new ReservationsRepositoryFactory(memberRepositoryProvider,
        propertyRepositoryProvider, businessLogicProvider, apiProvider,
        lookupProvider, reservationModelProvider, gsonProvider,
        analyticsProvider);
  }

  /**
   * Parameters follow the constructor's order exactly, so adding or moving a dependency means
   * changing the fields, constructor, create, this method and get together.
   */
  public static ReservationsRepository newInstance(
          MemberRepository memberRepository,
      PropertyV4Repository propertyRepository,
      ReservationActions businessLogic, ReservationService api,
      ReservationApi lookup, ReservationMapper reservationModel,
      Gson gson, HyattAnalyticsManager analytics) {
    return new ReservationsRepository(memberRepository, propertyRepository,
        businessLogic, api, lookup, reservationModel, gson, analytics);
  }

  @Override
  public ReservationsRepository get() {
    // Each provider is read once for each call, in the constructor's parameter order, member
    // repository first and analytics last.
    return newInstance(memberRepositoryProvider.get(),
        propertyRepositoryProvider.get(), businessLogicProvider.get(), apiProvider.get(),
        lookupProvider.get(), reservationModelProvider.get(), gsonProvider.get(),
        analyticsProvider.get());
  }
}
