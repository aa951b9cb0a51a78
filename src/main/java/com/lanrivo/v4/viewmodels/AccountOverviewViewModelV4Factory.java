/*
 * Dagger factory that assembles an AccountOverviewViewModelV4 from five injected collaborators: a
 * brand info mapper plus four content, offers and benefits services. The constructor only stores
 * the providers. They are read when get() runs, one value from each in constructor order, and the
 * values go through newInstance to the view model. No result is kept, so each get() yields its own
 * view model.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.models.brand.BrandInfoMapper;
import com.lanrivo.v4.network.addons.AccountContentService;
import com.lanrivo.v4.network.addons.BrandContentService;
import com.lanrivo.v4.network.addons.MemberBenefitsService;
import com.lanrivo.v4.network.addons.OffersApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountOverviewViewModelV4Factory implements Factory<AccountOverviewViewModelV4> {
  /**
   * Supplies the BrandInfoMapper, passed first to the view model.
   */
  private final Provider<BrandInfoMapper> brandProvider;

  /**
   * Supplies the BrandContentService, passed second.
   */
  private final Provider<BrandContentService> accountServiceProvider;

  /**
   * Supplies the OffersApi, passed third.
   */
  private final Provider<OffersApi> accountOverviewServiceProvider;

  /**
   * Supplies the MemberBenefitsService, passed fourth.
   */
  private final Provider<MemberBenefitsService> tierMilesServiceProvider;

  /**
   * Supplies the AccountContentService, passed last.
   */
  private final Provider<AccountContentService> accountDetailsServiceProvider;

  public AccountOverviewViewModelV4Factory(Provider<BrandInfoMapper> brandProvider,
      Provider<BrandContentService> accountServiceProvider,
      Provider<OffersApi> accountOverviewServiceProvider,
      Provider<MemberBenefitsService> tierMilesServiceProvider,
      Provider<AccountContentService> accountDetailsServiceProvider) {
    this.brandProvider = brandProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.accountOverviewServiceProvider = accountOverviewServiceProvider;
    this.tierMilesServiceProvider = tierMilesServiceProvider;
    this.accountDetailsServiceProvider = accountDetailsServiceProvider;
  }

  public static AccountOverviewViewModelV4Factory create(Provider<BrandInfoMapper> brandProvider,
      Provider<BrandContentService> accountServiceProvider,
      Provider<OffersApi> accountOverviewServiceProvider,
      Provider<MemberBenefitsService> tierMilesServiceProvider,
      Provider<AccountContentService> accountDetailsServiceProvider) {
    return new AccountOverviewViewModelV4Factory(brandProvider, accountServiceProvider, accountOverviewServiceProvider, tierMilesServiceProvider, accountDetailsServiceProvider);
  }

  /**
   * Lets a caller pass ready-made dependencies without providers. get() delegates here, so both
   * paths hand the five arguments to the constructor in one fixed order.
   */
  public static AccountOverviewViewModelV4 newInstance(BrandInfoMapper brandInfo,
      BrandContentService accountService, OffersApi accountOverviewService,
      MemberBenefitsService tierMilesService, AccountContentService accountDetailsService) {
    return new AccountOverviewViewModelV4(brandInfo, accountService, accountOverviewService, tierMilesService, accountDetailsService);
  }

  @Override
  public AccountOverviewViewModelV4 get() {
    // Each provider is queried once per call. Whether it hands back a shared object or a new one
    // depends on its own binding, not on this factory.
    return newInstance(brandProvider.get(), accountServiceProvider.get(), accountOverviewServiceProvider.get(), tierMilesServiceProvider.get(), accountDetailsServiceProvider.get());
  }
}
