package com.lanrivo.v4.viewmodels;

import android.content.Context;

import com.lanrivo.v4.analytics.PaymentAnalytics;
import com.lanrivo.v4.models.member.CreditCardDtoMapper;
import com.lanrivo.v4.models.member.SupportCardMapper;
import com.lanrivo.v4.network.addons.CreditCardApi;
import com.lanrivo.v4.network.addons.MemberProfileService;

import h.b.e_2;
import j.a.a_2;

/**
 * Builds PaymentFragmentViewModelV4 from six providers. memberModelProvider supplies a
 * CreditCardDtoMapper and memberSessionProvider a SupportCardMapper, so wire by type, not by name.
 */
public final class PaymentFragmentViewModelFactory implements e_2<PaymentFragmentViewModelV4> {
  private final a_2<Context> contextProvider;

  private final a_2<PaymentAnalytics> paymentAnalyticsProvider;

  private final a_2<CreditCardApi> paymentApiProvider;

  private final a_2<MemberProfileService> paymentMethodApiProvider;

  private final a_2<CreditCardDtoMapper> memberModelProvider;

  private final a_2<SupportCardMapper> memberSessionProvider;

  /**
   * Order here must match create(), newInstance() and the view model constructor, since the
   * arguments are passed on by position.
   */
  public PaymentFragmentViewModelFactory(a_2<Context> contextProvider,
      a_2<PaymentAnalytics> paymentAnalyticsProvider,
      a_2<CreditCardApi> paymentApiProvider,
      a_2<MemberProfileService> paymentMethodApiProvider,
      a_2<CreditCardDtoMapper> memberModelProvider,
      a_2<SupportCardMapper> memberSessionProvider) {
    this.contextProvider = contextProvider;
    this.paymentAnalyticsProvider = paymentAnalyticsProvider;
    this.paymentApiProvider = paymentApiProvider;
    this.paymentMethodApiProvider = paymentMethodApiProvider;
    this.memberModelProvider = memberModelProvider;
    this.memberSessionProvider = memberSessionProvider;
  }

  @Override
  public PaymentFragmentViewModelV4 get() {
    // All six providers are read on every call; if any one fails, no view model is built.
    return newInstance(contextProvider.get(), paymentAnalyticsProvider.get(), paymentApiProvider.get(), paymentMethodApiProvider.get(), memberModelProvider.get(), memberSessionProvider.get());
  }

  public static PaymentFragmentViewModelFactory create(a_2<Context> contextProvider,
      a_2<PaymentAnalytics> paymentAnalyticsProvider,
      a_2<CreditCardApi> paymentApiProvider,
      a_2<MemberProfileService> paymentMethodApiProvider,
      a_2<CreditCardDtoMapper> memberModelProvider,
      a_2<SupportCardMapper> memberSessionProvider) {
    return new PaymentFragmentViewModelFactory(contextProvider, paymentAnalyticsProvider, paymentApiProvider, paymentMethodApiProvider, memberModelProvider, memberSessionProvider);
  }

  /**
   * Static construction from resolved values, keeping the same six-argument order as the
   * providers.
   */
  public static PaymentFragmentViewModelV4 newInstance(Context context,
      PaymentAnalytics paymentAnalytics, CreditCardApi paymentApi,
      MemberProfileService paymentMethodApi, CreditCardDtoMapper memberModel,
      SupportCardMapper memberSession) {
    return new PaymentFragmentViewModelV4(context, paymentAnalytics, paymentApi, paymentMethodApi, memberModel, memberSession);
  }
}
