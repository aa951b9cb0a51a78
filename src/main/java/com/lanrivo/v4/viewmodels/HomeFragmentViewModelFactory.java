/*
 * Builds a HomeFragmentViewModelV4 for Dagger in two steps. First, get() resolves ten providers
 * and passes them to newInstance, which calls the view model constructor. Then it resolves the
 * member repository provider and sets it on the new object through HomeFragmentViewModelInjector.
 * The member repository is therefore a field injection, not a constructor argument, and is set
 * only after the constructor has returned. The constructor and create() take eleven providers but
 * only store them.
 */
package com.lanrivo.v4.viewmodels;

import android.content.Context;

import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.repository.MemberRepository;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.analytics.LandingPageAnalytics;
import com.lanrivo.v4.models.reservation.ReservationInfo;
import com.lanrivo.v4.network.addons.MobileKeyApi;
import com.lanrivo.v4.repositories.ContentCardsRepository;
import com.lanrivo.v4.repositories.NoStayBgRepository;
import com.lanrivo.v4.repositories.OffersRepository;
import com.lanrivo.v4.repositories.PropertyV4Repository;
import com.lanrivo.v4.utils.GsonParser;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HomeFragmentViewModelFactory implements Factory<HomeFragmentViewModelV4> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ServiceFactory> appUtilsProvider;

  /**
   * Supplies a GsonParser typed to ReservationInfo, which is passed to the view model as its
   * reservationInfo argument.
   */
  private final Provider<GsonParser<ReservationInfo>> reservationInfoProvider;

  private final Provider<NoStayBgRepository> noStayBgRepositoryProvider;

  private final Provider<PropertyV4Repository> propertyRepositoryProvider;

  private final Provider<ContentCardsRepository> contentCardsRepositoryProvider;

  private final Provider<OffersRepository> offersRepositoryProvider;

  private final Provider<LandingPageAnalytics> analyticsProvider;

  /**
   * Filled from the constructor parameter named MobileKeyApiProvider and passed to the view model
   * as its last constructor argument.
   */
  private final Provider<MobileKeyApi> homeApiProvider;

  /**
   * Not a constructor argument of the view model; used only for the injection step in get().
   */
  private final Provider<MemberRepository> memberRepositoryProvider;

  /**
   * Stores the providers only; the analytics provider parameter keeps its own name while the
   * others drop the Provider suffix.
   */
  public HomeFragmentViewModelFactory(Provider<Context> context,
      Provider<AccountRepository> accountRepository,
      Provider<ServiceFactory> appUtils,
      Provider<GsonParser<ReservationInfo>> reservationInfo,
      Provider<NoStayBgRepository> noStayBgRepository,
      Provider<PropertyV4Repository> propertyRepository,
      Provider<ContentCardsRepository> contentCardsRepository,
      Provider<OffersRepository> offersRepository,
      Provider<LandingPageAnalytics> analyticsProvider,
      Provider<MobileKeyApi> MobileKeyApiProvider,
      Provider<MemberRepository> memberRepository) {
    this.contextProvider = context;
    this.accountRepositoryProvider = accountRepository;
    this.appUtilsProvider = appUtils;
    this.reservationInfoProvider = reservationInfo;
    this.noStayBgRepositoryProvider = noStayBgRepository;
    this.propertyRepositoryProvider = propertyRepository;
    this.contentCardsRepositoryProvider = contentCardsRepository;
    this.offersRepositoryProvider = offersRepository;
    this.analyticsProvider = analyticsProvider;
    this.homeApiProvider = MobileKeyApiProvider;
    this.memberRepositoryProvider = memberRepository;
  }

  @Override
  public HomeFragmentViewModelV4 get() {
    // The ten constructor arguments are resolved left to right in the constructor's parameter
    // order; memberRepositoryProvider is left out here.
    HomeFragmentViewModelV4 object = newInstance(contextProvider.get(), accountRepositoryProvider.get(), appUtilsProvider.get(), reservationInfoProvider.get(), noStayBgRepositoryProvider.get(), propertyRepositoryProvider.get(), contentCardsRepositoryProvider.get(), offersRepositoryProvider.get(), analyticsProvider.get(),homeApiProvider.get());
    // Runs after construction, so code in the view model constructor cannot rely on this
    // repository yet. Removing this call leaves the field as the constructor left it.
    HomeFragmentViewModelInjector.injectMemberRepository(object,memberRepositoryProvider.get());
    return object;
  }

  public static HomeFragmentViewModelFactory create(Provider<Context> context,
      Provider<AccountRepository> accountRepository,
      Provider<ServiceFactory> appUtils,
      Provider<GsonParser<ReservationInfo>> reservationInfo,
      Provider<NoStayBgRepository> noStayBgRepository,
      Provider<PropertyV4Repository> propertyRepository,
      Provider<ContentCardsRepository> contentCardsRepository,
      Provider<OffersRepository> offersRepository,
      Provider<LandingPageAnalytics> analyticsProvider,
      Provider<MobileKeyApi> MobileKeyApiProvider,
      Provider<MemberRepository> memberRepository) {
    return new HomeFragmentViewModelFactory(context, accountRepository, appUtils, reservationInfo, noStayBgRepository, propertyRepository, contentCardsRepository, offersRepository, analyticsProvider,MobileKeyApiProvider,memberRepository);
  }

  /**
   * Takes no member repository. A caller using this directly must inject it afterwards, as get()
   * does, or the view model's memberRepository field keeps whatever the constructor left in it.
   */
  public static HomeFragmentViewModelV4 newInstance(Context context,
      AccountRepository accountRepository, ServiceFactory appUtils,
      GsonParser<ReservationInfo> reservationInfo, NoStayBgRepository noStayBgRepository,
      PropertyV4Repository propertyRepository, ContentCardsRepository contentCardsRepository,
      OffersRepository offersRepository, LandingPageAnalytics analytics, MobileKeyApi homeApi) {
    return new HomeFragmentViewModelV4(context, accountRepository, appUtils, reservationInfo, noStayBgRepository, propertyRepository, contentCardsRepository, offersRepository, analytics,homeApi);
  }
}
