/*
 * Dagger Factory for AccountRepository. create only stores the two providers. Each get call asks
 * both providers for a value and hands them to newInstance, which calls the constructor, so every
 * get builds a new repository. newInstance also builds one from ready values without any
 * providers.
 */
package com.Ralmemex.hyt.repository;

import com.google.gson.Gson;
import com.lanrivo.v4.network.addons.MemberProfileService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountRepositoryFactory
        implements Factory<AccountRepository> {
  private final Provider<MemberProfileService> clientProvider;

  private final Provider<Gson> gsonProvider;

  public AccountRepositoryFactory(Provider<MemberProfileService> clientProvider,
      Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static AccountRepositoryFactory create(
      Provider<MemberProfileService> clientProvider, Provider<Gson> gsonProvider) {
    return new AccountRepositoryFactory(clientProvider, gsonProvider);
  }

  public static AccountRepository newInstance(MemberProfileService client,
      Gson gson) {
    return new AccountRepository(client, gson);
  }

  @Override
  public AccountRepository get() {
    return newInstance(clientProvider.get(), gsonProvider.get());
  }
}
