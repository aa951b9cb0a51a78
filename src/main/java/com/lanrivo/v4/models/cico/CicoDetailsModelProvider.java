/*
 * Implements dagger.internal.Factory for CheckInResponseMapper. Each get() asks the stored
 * javax.inject.Provider for a CheckInFieldsModelsAdapter and passes it to a new mapper. Unlike a
 * holder-based factory, this one keeps per-instance state, and create() builds a new factory each
 * time.
 */
package com.lanrivo.v4.models.cico;

public final class CicoDetailsModelProvider implements dagger.internal.Factory<CheckInResponseMapper> {
  /**
   * This field is set once in the constructor and read on every get().
   */
  private final javax.inject.Provider<CheckInFieldsModelsAdapter> provider;

  public CicoDetailsModelProvider(javax.inject.Provider<CheckInFieldsModelsAdapter> provider) {
    this.provider = provider;
  }

  public static CicoDetailsModelProvider create(javax.inject.Provider<CheckInFieldsModelsAdapter> provider) {
    return new CicoDetailsModelProvider(provider);
  }

  public static CheckInResponseMapper createDetails(CheckInFieldsModelsAdapter provider) {
    return new CheckInResponseMapper(provider);
  }

  @Override
  public CheckInResponseMapper get() {
    // provider.get() runs on each call, so whether the mappers share one adapter depends only on
    // that provider.
    return createDetails(provider.get());
  }
}
