/*
 * Supplies a Gson built by GsonProvider.createHtmlUnescapedGson. The get method delegates to the
 * static provideGson each time, so every request makes a fresh module call.
 */
package com.Ralmemex.hyt.injection;

import com.google.gson.Gson;

public final class PrimaryGsonFactory implements dagger.internal.Factory<Gson> {
  private final GsonProvider networkModule;

  public PrimaryGsonFactory(GsonProvider networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public Gson get() {
    return provideGson(networkModule);
  }

  public static PrimaryGsonFactory create(GsonProvider networkModule) {
    return new PrimaryGsonFactory(networkModule);
  }

  public static Gson provideGson(GsonProvider instance) {
    Gson gson = instance.createHtmlUnescapedGson();
    // Rejects a null from the provider method with an exception.
    dagger.internal.Preconditions.checkNotNullFromProvides(gson);
    return gson;
  }
}
