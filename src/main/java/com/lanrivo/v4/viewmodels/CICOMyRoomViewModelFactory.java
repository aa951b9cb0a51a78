package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.network.addons.PropertyInfoApi;

import h.b.e_2;
import j.a.a_2;

/**
 * Builds CICOMyRoomViewModelV4 from a single PropertyInfoApi provider, read again on every get().
 */
public final class CICOMyRoomViewModelFactory implements e_2<CICOMyRoomViewModelV4> {
  private final a_2<PropertyInfoApi> roomSourceProvider;

  public CICOMyRoomViewModelFactory(a_2<PropertyInfoApi> roomSourceProvider) {
    this.roomSourceProvider = roomSourceProvider;
  }

  @Override
  public CICOMyRoomViewModelV4 get() {
    return newInstance(roomSourceProvider.get());
  }

  public static CICOMyRoomViewModelFactory create(a_2<PropertyInfoApi> roomSourceProvider) {
    return new CICOMyRoomViewModelFactory(roomSourceProvider);
  }

  /**
   * Static so the view model can be built with a PropertyInfoApi already in hand.
   */
  public static CICOMyRoomViewModelV4 newInstance(PropertyInfoApi roomSource) {
    return new CICOMyRoomViewModelV4(roomSource);
  }
}
