/*
 * Dagger factory that builds a new TierMilesViewModel on every get() call. The
 * MemberBenefitsService comes from the provider at call time, not when the factory is created.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.network.addons.MemberBenefitsService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TierMilesViewModelFactory implements Factory<TierMilesViewModel> {
  private final Provider<MemberBenefitsService> tierMilesServiceProvider;

  public TierMilesViewModelFactory(Provider<MemberBenefitsService> tierMilesServiceProvider) {
    this.tierMilesServiceProvider = tierMilesServiceProvider;
  }

  public static TierMilesViewModelFactory create(
      Provider<MemberBenefitsService> tierMilesServiceProvider) {
    return new TierMilesViewModelFactory(tierMilesServiceProvider);
  }

  /**
   * Constructs the view model from a service the caller already holds. get() goes through this
   * same method after reading the provider.
   */
  public static TierMilesViewModel newInstance(MemberBenefitsService tierMilesService) {
    return new TierMilesViewModel(tierMilesService);
  }

  @Override
  public TierMilesViewModel get() {
    return newInstance(tierMilesServiceProvider.get());
  }
}
