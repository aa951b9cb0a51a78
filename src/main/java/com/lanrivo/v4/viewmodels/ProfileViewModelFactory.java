/*
 * Constructs ProfileFragmentViewModelV4 from seven collaborators: an account repository, a member
 * profile service, the credit card API, a credit card DTO mapper, the mobile key API, the member
 * API and a service factory. Each has its own provider field. get() resolves all seven and passes
 * them to newInstance, which forwards them by position to the view model constructor. create and
 * the public constructor both store the same seven providers.
 */
package com.lanrivo.v4.viewmodels;

import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.models.member.CreditCardDtoMapper;
import com.lanrivo.v4.network.addons.CreditCardApi;
import com.lanrivo.v4.network.addons.MemberApi;
import com.lanrivo.v4.network.addons.MemberProfileService;
import com.lanrivo.v4.network.addons.MobileKeyApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfileViewModelFactory implements Factory<ProfileFragmentViewModelV4> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<MemberProfileService> memberProvider;

  private final Provider<CreditCardApi> creditCardApiProvider;

  private final Provider<CreditCardDtoMapper> memberModelProvider;

  private final Provider<MobileKeyApi> mobileKeyApiProvider;

  private final Provider<MemberApi> memberApiProvider;

  private final Provider<ServiceFactory> utilsProvider;

  /**
   * Each parameter is stored in the field of the same name. The type, not the name, says what a
   * field supplies; for example, memberModelProvider holds a CreditCardDtoMapper provider.
   */
  public ProfileViewModelFactory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<MemberProfileService> memberProvider, Provider<CreditCardApi> creditCardApiProvider,
      Provider<CreditCardDtoMapper> memberModelProvider, Provider<MobileKeyApi> mobileKeyApiProvider,
      Provider<MemberApi> memberApiProvider, Provider<ServiceFactory> utilsProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.memberProvider = memberProvider;
    this.creditCardApiProvider = creditCardApiProvider;
    this.memberModelProvider = memberModelProvider;
    this.mobileKeyApiProvider = mobileKeyApiProvider;
    this.memberApiProvider = memberApiProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public ProfileFragmentViewModelV4 get() {
    // The seven providers are called in argument order, the account repository first and the
    // service factory last. One that throws stops the later ones.
    return newInstance(accountRepositoryProvider.get(), memberProvider.get(), creditCardApiProvider.get(), memberModelProvider.get(), mobileKeyApiProvider.get(), memberApiProvider.get(), utilsProvider.get());
  }

  public static ProfileViewModelFactory create(Provider<AccountRepository> accountRepositoryProvider,
      Provider<MemberProfileService> memberProvider, Provider<CreditCardApi> creditCardApiProvider,
      Provider<CreditCardDtoMapper> memberModelProvider, Provider<MobileKeyApi> mobileKeyApiProvider,
      Provider<MemberApi> memberApiProvider, Provider<ServiceFactory> utilsProvider) {
    return new ProfileViewModelFactory(accountRepositoryProvider, memberProvider, creditCardApiProvider, memberModelProvider, mobileKeyApiProvider, memberApiProvider, utilsProvider);
  }

  /**
   * Argument order is the contract with the view model constructor. Adding a dependency means
   * updating this method, get(), create and the constructor together.
   */
  public static ProfileFragmentViewModelV4 newInstance(AccountRepository accountRepository,
      MemberProfileService member, CreditCardApi creditCardApi, CreditCardDtoMapper memberModel,
      MobileKeyApi mobileKeyApi, MemberApi memberApi, ServiceFactory utils) {
    return new ProfileFragmentViewModelV4(accountRepository, member, creditCardApi, memberModel, mobileKeyApi, memberApi, utils);
  }
}
