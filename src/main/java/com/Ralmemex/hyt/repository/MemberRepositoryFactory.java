/*
 * Dagger Factory for MemberRepository, built from a MemberProfileService, a MobileKeyApi, a
 * DeviceModelsMapper and a CurrencyRepository. create only keeps the four providers. Each get asks
 * every provider for a value and hands them to newInstance, which calls the constructor, so every
 * call returns a new repository. newInstance also builds one straight from ready values.
 */
package com.Ralmemex.hyt.repository;

import com.lanrivo.v4.models.mobilekeys.DeviceModelsMapper;
import com.lanrivo.v4.network.addons.MemberProfileService;
import com.lanrivo.v4.network.addons.MobileKeyApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MemberRepositoryFactory
        implements Factory<MemberRepository> {
  private final Provider<MemberProfileService> clientProvider;

  private final Provider<MobileKeyApi> restClientProvider;

  /**
   * Supplies the DeviceModelsMapper, passed to the constructor as its third argument.
   */
  private final Provider<DeviceModelsMapper> membershipProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  public MemberRepositoryFactory(Provider<MemberProfileService> clientProvider,
      Provider<MobileKeyApi> restClientProvider,
      Provider<DeviceModelsMapper> membershipProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider) {
    this.clientProvider = clientProvider;
    this.restClientProvider = restClientProvider;
    this.membershipProvider = membershipProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
  }

  public static MemberRepositoryFactory create(
      Provider<MemberProfileService> clientProvider,
      Provider<MobileKeyApi> restClientProvider,
      Provider<DeviceModelsMapper> membershipProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider) {
    return new MemberRepositoryFactory(clientProvider, restClientProvider,
        membershipProvider, currencyRepositoryProvider);
  }

  public static MemberRepository newInstance(MemberProfileService client,
      MobileKeyApi restClient, DeviceModelsMapper membership,
      CurrencyRepository currencyRepository) {
    return new MemberRepository(client, restClient, membership, currencyRepository);
  }

  @Override
  public MemberRepository get() {
    // Providers are read in constructor order: profile client, REST client, mapper, currency
    // repository; a new dependency needs the same position here and in create and newInstance.
    return newInstance(clientProvider.get(), restClientProvider.get(), membershipProvider.get(), currencyRepositoryProvider.get());
  }
}
