/*
 * Dagger factory that returns a fresh GsonParser from the provider's Gson on each get() call. T
 * only flows through to the parser and adds no check at runtime.
 */
package com.lanrivo.v4.utils;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GsonParserFactory<T> implements Factory<GsonParser<T>> {
  private final Provider<Gson> gsonProvider;

  public GsonParserFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  /**
   * T is inferred at the call site, because the Gson provider alone does not fix it.
   */
  public static <T> GsonParserFactory<T> create(Provider<Gson> gsonProvider) {
    return new GsonParserFactory<T>(gsonProvider);
  }

  public static <T> GsonParser<T> newInstance(Gson gson) {
    return new GsonParser<T>(gson);
  }

  @Override
  public GsonParser<T> get() {
    return newInstance(gsonProvider.get());
  }
}
