/*
 * Produces a RequestSigningInterceptor by passing a SessionKeyProvider to a NetworkModule method.
 * get() delegates to the static provideService. Its output is the same type that
 * CertificatePinnedClientFactory consumes as input.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.repository.SessionKeyProvider;
import com.lanrivo.v4.network.interceptors.RequestSigningInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryServiceFactory implements Factory<RequestSigningInterceptor> {
  private final NetworkModule module;

  private final Provider<SessionKeyProvider> repositoryProvider;

  public RepositoryServiceFactory(NetworkModule module, Provider<SessionKeyProvider> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Fetches the SessionKeyProvider on every call and asks the module for an interceptor again.
   */
  @Override
  public RequestSigningInterceptor get() {
    return provideService(module, repositoryProvider.get());
  }

  public static RepositoryServiceFactory create(NetworkModule module,
      Provider<SessionKeyProvider> repositoryProvider) {
    return new RepositoryServiceFactory(module, repositoryProvider);
  }

  /**
   * Throws NullPointerException if the module returns no interceptor.
   */
  public static RequestSigningInterceptor provideService(NetworkModule instance,
      SessionKeyProvider sessionKeyProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideHyattCommonHeaderInterceptor(sessionKeyProvider));
  }
}
