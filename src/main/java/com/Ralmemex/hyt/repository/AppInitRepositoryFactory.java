/*
 * Builds AppInitRepository objects from the Android Application. get reads the application from
 * the stored provider on each call and passes it to newInstance, so every call builds a new
 * repository.
 */
package com.Ralmemex.hyt.repository;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppInitRepositoryFactory
        implements Factory<AppInitRepository> {
  private final Provider<Application> applicationProvider;

  public AppInitRepositoryFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static AppInitRepositoryFactory create(
          Provider<Application> applicationProvider) {
    return new AppInitRepositoryFactory(applicationProvider);
  }

  public static AppInitRepository newInstance(Application application) {
    return new AppInitRepository(application);
  }

  @Override
  public AppInitRepository get() {
    return newInstance(applicationProvider.get());
  }
}
