/*
 * Supplies the Gson from GsonProvider.createExposeOnlyGson. It differs from the sibling Gson
 * factories only in which creation method provideGson calls.
 */
package com.Ralmemex.hyt.injection;

import com.google.gson.Gson;

public final class SecondaryGsonFactory implements dagger.internal.Factory<Gson> {
  /**
   * Typed GsonProvider despite its name; it is the object whose creation method runs on every get.
   */
  private final GsonProvider networkModule;

  public SecondaryGsonFactory(GsonProvider networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public Gson get() {
    return provideGson(networkModule);
  }

  public static SecondaryGsonFactory create(GsonProvider networkModule) {
    return new SecondaryGsonFactory(networkModule);
  }

  public static Gson provideGson(GsonProvider instance) {
    Gson gson = instance.createExposeOnlyGson();
    dagger.internal.Preconditions.checkNotNullFromProvides(gson);
    return gson;
  }
}
