/*
 * Supplies a Gson from GsonProvider.createDefaultGson, calling it anew on each get because this
 * factory keeps no instance.
 */
package com.Ralmemex.hyt.injection;

import com.google.gson.Gson;

public final class TertiaryGsonFactory implements dagger.internal.Factory<Gson> {
  private final GsonProvider networkModule;

  public TertiaryGsonFactory(GsonProvider networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public Gson get() {
    return provideGson(networkModule);
  }

  public static TertiaryGsonFactory create(GsonProvider networkModule) {
    return new TertiaryGsonFactory(networkModule);
  }

  public static Gson provideGson(GsonProvider instance) {
    Gson gson = instance.createDefaultGson();
    // Fails with an exception if the provider method returns null, so the injected Gson is never
    // null.
    dagger.internal.Preconditions.checkNotNullFromProvides(gson);
    return gson;
  }
}
