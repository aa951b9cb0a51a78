/*
 * Builds SessionKeyProvider objects from an AppInitRepository. get takes the repository from the
 * stored provider and passes it to newInstance, which calls the constructor, so each get returns a
 * new SessionKeyProvider.
 */
package com.Ralmemex.hyt.repository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppInitBackedFactory
        implements Factory<SessionKeyProvider> {
  private final Provider<AppInitRepository> appInitRepositoryProvider;

  public AppInitBackedFactory(Provider<AppInitRepository> appInitRepositoryProvider) {
    this.appInitRepositoryProvider = appInitRepositoryProvider;
  }

  public static AppInitBackedFactory create(
      Provider<AppInitRepository> appInitRepositoryProvider) {
    return new AppInitBackedFactory(appInitRepositoryProvider);
  }

  public static SessionKeyProvider newInstance(
          AppInitRepository appInitRepository) {
    return new SessionKeyProvider(appInitRepository);
  }

  @Override
  public SessionKeyProvider get() {
    return newInstance(appInitRepositoryProvider.get());
  }
}
