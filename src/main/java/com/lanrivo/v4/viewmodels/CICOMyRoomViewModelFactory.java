/*
 * Builds a CICOMyRoomViewModelV4 for Dagger from a single PropertyInfoApi provider. get() resolves
 * it on each call and passes it to newInstance, which calls the view model constructor.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.network.addons.PropertyInfoApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CICOMyRoomViewModelFactory implements Factory<CICOMyRoomViewModelV4> {
  private final Provider<PropertyInfoApi> roomSourceProvider;

  public CICOMyRoomViewModelFactory(Provider<PropertyInfoApi> roomSourceProvider) {
    this.roomSourceProvider = roomSourceProvider;
  }

  @Override
  public CICOMyRoomViewModelV4 get() {
    return newInstance(roomSourceProvider.get());
  }

  public static CICOMyRoomViewModelFactory create(Provider<PropertyInfoApi> roomSourceProvider) {
    return new CICOMyRoomViewModelFactory(roomSourceProvider);
  }

  /**
   * Usable directly when a PropertyInfoApi is already at hand.
   */
  public static CICOMyRoomViewModelV4 newInstance(PropertyInfoApi roomSource) {
    return new CICOMyRoomViewModelV4(roomSource);
  }
}
