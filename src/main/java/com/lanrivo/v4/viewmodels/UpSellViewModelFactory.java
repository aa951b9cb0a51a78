package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.network.addons.ReservationService;
import com.lanrivo.v4.network.addons.UpsellOffersService;

import h.b.e_2;
import j.a.a_2;

/**
 * Builds UpSellViewModelV4 from a ReservationService and an UpsellOffersService, passed in that
 * order.
 */
public final class UpSellViewModelFactory implements e_2<UpSellViewModelV4> {
  private final a_2<ReservationService> offerSourceProvider;

  private final a_2<UpsellOffersService> offerServiceProvider;

  public UpSellViewModelFactory(a_2<ReservationService> offerSourceProvider,
      a_2<UpsellOffersService> offerServiceProvider) {
    this.offerSourceProvider = offerSourceProvider;
    this.offerServiceProvider = offerServiceProvider;
  }

  @Override
  public UpSellViewModelV4 get() {
    // Both providers are read on each call, so every get() makes a new view model.
    return newInstance(offerSourceProvider.get(), offerServiceProvider.get());
  }

  public static UpSellViewModelFactory create(a_2<ReservationService> offerSourceProvider,
      a_2<UpsellOffersService> offerServiceProvider) {
    return new UpSellViewModelFactory(offerSourceProvider, offerServiceProvider);
  }

  public static UpSellViewModelV4 newInstance(ReservationService offerSource,
      UpsellOffersService offerService) {
    return new UpSellViewModelV4(offerSource, offerService);
  }
}
