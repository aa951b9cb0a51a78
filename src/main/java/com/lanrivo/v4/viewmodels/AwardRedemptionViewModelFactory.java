/*
 * Builds AwardRedemptionViewModelV4 instances through Dagger's Factory interface. The constructor
 * captures four Provider handles, and each get() call pulls one value from every provider and
 * hands them to newInstance, which calls the view model constructor in the same order. create is a
 * static alternative to the constructor, and newInstance lets a caller build the view model from
 * dependencies already in hand, without any providers.
 */
package com.lanrivo.v4.viewmodels;

import com.Ralmemex.hyt.repository.AccountRepository;
import com.lanrivo.v4.models.award.AwardPointsRoomTypeMapper;
import com.lanrivo.v4.models.award.AwardRoomTypesMapper;
import com.lanrivo.v4.network.addons.AwardService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AwardRedemptionViewModelFactory implements Factory<AwardRedemptionViewModelV4> {
  /**
   * Providers are stored rather than their values, so nothing is resolved until get() runs;
   * whether two view models share a dependency is decided by how each provider is bound, not here.
   */
  private final Provider<AwardService> networkServiceProvider;

  private final Provider<AwardRoomTypesMapper> awardModelProvider;

  private final Provider<AwardPointsRoomTypeMapper> awardCalculatorProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public AwardRedemptionViewModelFactory(
      Provider<AwardService> networkServiceProvider,
      Provider<AwardRoomTypesMapper> awardModelProvider,
      Provider<AwardPointsRoomTypeMapper> awardCalculatorProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.networkServiceProvider = networkServiceProvider;
    this.awardModelProvider = awardModelProvider;
    this.awardCalculatorProvider = awardCalculatorProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public AwardRedemptionViewModelV4 get() {
    // Arguments go out in the constructor's order: AwardService, AwardRoomTypesMapper,
    // AwardPointsRoomTypeMapper, then AccountRepository.
    return newInstance(
        networkServiceProvider.get(),
        awardModelProvider.get(),
        awardCalculatorProvider.get(),
        accountRepositoryProvider.get());
  }

  public static AwardRedemptionViewModelFactory create(
      Provider<AwardService> networkServiceProvider,
      Provider<AwardRoomTypesMapper> awardModelProvider,
      Provider<AwardPointsRoomTypeMapper> awardCalculatorProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new AwardRedemptionViewModelFactory(
        networkServiceProvider, awardModelProvider, awardCalculatorProvider, accountRepositoryProvider);
  }

  public static AwardRedemptionViewModelV4 newInstance(
      AwardService networkService,
      AwardRoomTypesMapper awardModel,
      AwardPointsRoomTypeMapper awardCalculator,
      AccountRepository accountRepository) {
    return new AwardRedemptionViewModelV4(networkService, awardModel, awardCalculator, accountRepository);
  }
}
