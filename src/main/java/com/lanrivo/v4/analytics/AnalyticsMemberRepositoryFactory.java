/*
 * Supplies LandingPageAnalytics to a Dagger graph. The constructor and the static create both just
 * store three providers. Each get() then asks every provider for a value, in the order analytics
 * manager, service factory, member repository, and passes them to the static newInstance, which
 * calls the LandingPageAnalytics constructor in that same order.
 */
package com.lanrivo.v4.analytics;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.Ralmemex.hyt.repository.MemberRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;

public final class AnalyticsMemberRepositoryFactory implements dagger.internal.Factory<LandingPageAnalytics> {
  /**
   * The providers are kept instead of their values, so no dependency is resolved until get() runs.
   */
  private final javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider;

  private final javax.inject.Provider<ServiceFactory> utilsProvider;

  private final javax.inject.Provider<MemberRepository> memberRepositoryProvider;

  public AnalyticsMemberRepositoryFactory(
      javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<ServiceFactory> utilsProvider,
      javax.inject.Provider<MemberRepository> memberRepositoryProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.utilsProvider = utilsProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
  }

  public static AnalyticsMemberRepositoryFactory create(
      javax.inject.Provider<HyattAnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<ServiceFactory> utilsProvider,
      javax.inject.Provider<MemberRepository> memberRepositoryProvider) {
    return new AnalyticsMemberRepositoryFactory(analyticsManagerProvider, utilsProvider, memberRepositoryProvider);
  }

  /**
   * Takes values that are already resolved, so a caller holding the three objects can build one
   * without providers. get() also goes through here, which keeps a single construction path.
   */
  public static LandingPageAnalytics newInstance(HyattAnalyticsManager analyticsManager,
      ServiceFactory utils, MemberRepository memberRepository) {
    return new LandingPageAnalytics(analyticsManager, utils, memberRepository);
  }

  @Override
  public LandingPageAnalytics get() {
    return newInstance(analyticsManagerProvider.get(), utilsProvider.get(), memberRepositoryProvider.get());
  }
}
