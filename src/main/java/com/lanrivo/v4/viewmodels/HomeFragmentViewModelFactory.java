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

import h.b.e_2;
import j.a.a_2;

/**
 * Builds HomeFragmentViewModelV4 in two steps: ten providers go to the constructor and
 * memberRepository is injected after it returns.
 */
public final class HomeFragmentViewModelFactory implements e_2<HomeFragmentViewModelV4> {
  private final a_2<Context> contextProvider;

  private final a_2<AccountRepository> accountRepositoryProvider;

  private final a_2<ServiceFactory> appUtilsProvider;

  private final a_2<GsonParser<ReservationInfo>> reservationInfoProvider;

  private final a_2<NoStayBgRepository> noStayBgRepositoryProvider;

  private final a_2<PropertyV4Repository> propertyRepositoryProvider;

  private final a_2<ContentCardsRepository> contentCardsRepositoryProvider;

  private final a_2<OffersRepository> offersRepositoryProvider;

  private final a_2<LandingPageAnalytics> analyticsProvider;

  /**
   * Held as homeApiProvider although it supplies MobileKeyApi; it feeds the constructor's last
   * argument.
   */
  private final a_2<MobileKeyApi> homeApiProvider;

  private final a_2<MemberRepository> memberRepositoryProvider;

  /**
   * Parameter order matches create() and the two must stay in step, since several arguments share
   * no type that would catch a swap.
   */
  public HomeFragmentViewModelFactory(a_2<Context> context,
      a_2<AccountRepository> accountRepository,
      a_2<ServiceFactory> appUtils,
      a_2<GsonParser<ReservationInfo>> reservationInfo,
      a_2<NoStayBgRepository> noStayBgRepository,
      a_2<PropertyV4Repository> propertyRepository,
      a_2<ContentCardsRepository> contentCardsRepository,
      a_2<OffersRepository> offersRepository,
      a_2<LandingPageAnalytics> analyticsProvider,
      a_2<MobileKeyApi> MobileKeyApiProvider,
      a_2<MemberRepository> memberRepository) {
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
    // Every provider is read on each get(), so whether instances are shared depends on how each
    // provider is scoped, not on this factory.
    HomeFragmentViewModelV4 object = newInstance(contextProvider.get(), accountRepositoryProvider.get(), appUtilsProvider.get(), reservationInfoProvider.get(), noStayBgRepositoryProvider.get(), propertyRepositoryProvider.get(), contentCardsRepositoryProvider.get(), offersRepositoryProvider.get(), analyticsProvider.get(),homeApiProvider.get());
    // memberRepository is set only after the constructor returns, so the constructor and anything
    // it starts cannot rely on it yet.
    HomeFragmentViewModelInjector.injectMemberRepository(object,memberRepositoryProvider.get());
    // Returned only after injection, so callers of get() always receive a view model with
    // memberRepository set.
    return object;
  }

  public static HomeFragmentViewModelFactory create(a_2<Context> context,
      a_2<AccountRepository> accountRepository,
      a_2<ServiceFactory> appUtils,
      a_2<GsonParser<ReservationInfo>> reservationInfo,
      a_2<NoStayBgRepository> noStayBgRepository,
      a_2<PropertyV4Repository> propertyRepository,
      a_2<ContentCardsRepository> contentCardsRepository,
      a_2<OffersRepository> offersRepository,
      a_2<LandingPageAnalytics> analyticsProvider,
      a_2<MobileKeyApi> MobileKeyApiProvider,
      a_2<MemberRepository> memberRepository) {
    return new HomeFragmentViewModelFactory(context, accountRepository, appUtils, reservationInfo, noStayBgRepository, propertyRepository, contentCardsRepository, offersRepository, analyticsProvider,MobileKeyApiProvider,memberRepository);
  }

  /**
   * Takes ten arguments, without MemberRepository; a view model built directly here has no
   * memberRepository unless HomeFragmentViewModelInjector is called as well.
   */
  public static HomeFragmentViewModelV4 newInstance(Context context,
      AccountRepository accountRepository, ServiceFactory appUtils,
      GsonParser<ReservationInfo> reservationInfo, NoStayBgRepository noStayBgRepository,
      PropertyV4Repository propertyRepository, ContentCardsRepository contentCardsRepository,
      OffersRepository offersRepository, LandingPageAnalytics analytics, MobileKeyApi homeApi) {
    return new HomeFragmentViewModelV4(context, accountRepository, appUtils, reservationInfo, noStayBgRepository, propertyRepository, contentCardsRepository, offersRepository, analytics,homeApi);
  }
}
