package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.addons.UpsellOffersService;
import dagger.android.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies UpsellOffersService by delegating to AppModule with the injected Retrofit.
 */
public final class UpsellOffersServiceFactory implements Factory<UpsellOffersService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UpsellOffersServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UpsellOffersService get() {
    return provideService(module, retrofitProvider.get());
  }

  public static UpsellOffersServiceFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new UpsellOffersServiceFactory(module, retrofitProvider);
  }

  /**
   * A null from provideUpsellOffersService fails here at injection time.
   */
  public static UpsellOffersService provideService(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpsellOffersService(retrofit));
  }
}
