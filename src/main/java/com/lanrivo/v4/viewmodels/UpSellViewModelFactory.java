/*
 * Builds an UpSellViewModelV4 for Dagger from a ReservationService provider and an
 * UpsellOffersService provider. get() resolves both on each call and passes them to newInstance,
 * which calls the view model constructor in that order.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.network.addons.ReservationService;
import com.lanrivo.v4.network.addons.UpsellOffersService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UpSellViewModelFactory implements Factory<UpSellViewModelV4> {
  /**
   * Supplies the ReservationService, passed first; offerServiceProvider supplies the
   * UpsellOffersService, passed second.
   */
  private final Provider<ReservationService> offerSourceProvider;

  private final Provider<UpsellOffersService> offerServiceProvider;

  public UpSellViewModelFactory(Provider<ReservationService> offerSourceProvider,
      Provider<UpsellOffersService> offerServiceProvider) {
    this.offerSourceProvider = offerSourceProvider;
    this.offerServiceProvider = offerServiceProvider;
  }

  @Override
  public UpSellViewModelV4 get() {
    return newInstance(offerSourceProvider.get(), offerServiceProvider.get());
  }

  public static UpSellViewModelFactory create(Provider<ReservationService> offerSourceProvider,
      Provider<UpsellOffersService> offerServiceProvider) {
    return new UpSellViewModelFactory(offerSourceProvider, offerServiceProvider);
  }

  /**
   * Usable directly with ready services.
   */
  public static UpSellViewModelV4 newInstance(ReservationService offerSource,
      UpsellOffersService offerService) {
    return new UpSellViewModelV4(offerSource, offerService);
  }
}
