/*
 * Builds GuestInformationViewModelV4 for Dagger from six dependencies: ReservationApi,
 * ReservationModifyApi, OffersApi, ReservationMapper, ExchangeRateRepository and
 * CurrencyRepository. The constructor only stores Provider handles. get() resolves all six on each
 * call and passes them to newInstance, which calls the view model constructor in the same order.
 * create is the static entry point that wraps the constructor. newInstance can be called directly
 * with ready dependencies, bypassing the providers.
 */
package com.lanrivo.v4.viewmodels;

import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.ExchangeRateRepository;
import com.lanrivo.v4.models.reservation.ReservationMapper;
import com.lanrivo.v4.network.addons.OffersApi;
import com.lanrivo.v4.network.addons.ReservationApi;
import com.lanrivo.v4.network.addons.ReservationModifyApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GuestInformationViewModelFactory implements Factory<GuestInformationViewModelV4> {
  /**
   * Field names here do not follow the types they provide (this one yields a ReservationApi), so
   * match providers by type, not by name, when adding or reordering parameters.
   */
  private final Provider<ReservationApi> guestServiceProvider;

  private final Provider<ReservationModifyApi> reservationServiceProvider;

  private final Provider<OffersApi> profileServiceProvider;

  private final Provider<ReservationMapper> reservationModelProvider;

  private final Provider<ExchangeRateRepository> exchangeRateRepositoryProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  public GuestInformationViewModelFactory(
      Provider<ReservationApi> guestServiceProvider,
      Provider<ReservationModifyApi> reservationServiceProvider,
      Provider<OffersApi> profileServiceProvider,
      Provider<ReservationMapper> reservationModelProvider,
      Provider<ExchangeRateRepository> exchangeRateRepositoryProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider) {
    this.guestServiceProvider = guestServiceProvider;
    this.reservationServiceProvider = reservationServiceProvider;
    this.profileServiceProvider = profileServiceProvider;
    this.reservationModelProvider = reservationModelProvider;
    this.exchangeRateRepositoryProvider = exchangeRateRepositoryProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
  }

  @Override
  public GuestInformationViewModelV4 get() {
    // Each provider's get() is called once per view model, in argument order, so whether two view
    // models share an instance is decided by each provider's binding, not by this factory.
    return newInstance(
        guestServiceProvider.get(),
        reservationServiceProvider.get(),
        profileServiceProvider.get(),
        reservationModelProvider.get(),
        exchangeRateRepositoryProvider.get(),
        currencyRepositoryProvider.get());
  }

  public static GuestInformationViewModelFactory create(
      Provider<ReservationApi> guestServiceProvider,
      Provider<ReservationModifyApi> reservationServiceProvider,
      Provider<OffersApi> profileServiceProvider,
      Provider<ReservationMapper> reservationModelProvider,
      Provider<ExchangeRateRepository> exchangeRateRepositoryProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider) {
    return new GuestInformationViewModelFactory(
        guestServiceProvider,
        reservationServiceProvider,
        profileServiceProvider,
        reservationModelProvider,
        exchangeRateRepositoryProvider,
        currencyRepositoryProvider);
  }

  /**
   * Argument order must match the GuestInformationViewModelV4 constructor; all six parameter types
   * differ, so a swap fails to compile rather than mixing up dependencies.
   */
  public static GuestInformationViewModelV4 newInstance(
      ReservationApi guestService,
      ReservationModifyApi reservationService,
      OffersApi profileService,
      ReservationMapper reservationModel,
      ExchangeRateRepository exchangeRateRepository,
      CurrencyRepository currencyRepository) {
    return new GuestInformationViewModelV4(
        guestService,
        reservationService,
        profileService,
        reservationModel,
        exchangeRateRepository,
        currencyRepository);
  }
}
