/*
 * Builds a PaymentFragmentViewModelV4 for Dagger from six providers: a context, payment analytics,
 * the credit card API, the member profile service and two mappers. The constructor and create()
 * store the providers. get() resolves them in the view model constructor's parameter order and
 * hands the results to newInstance.
 */
package com.lanrivo.v4.viewmodels;

import android.content.Context;

import com.lanrivo.v4.analytics.PaymentAnalytics;
import com.lanrivo.v4.models.member.CreditCardDtoMapper;
import com.lanrivo.v4.models.member.SupportCardMapper;
import com.lanrivo.v4.network.addons.CreditCardApi;
import com.lanrivo.v4.network.addons.MemberProfileService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PaymentFragmentViewModelFactory implements Factory<PaymentFragmentViewModelV4> {
  private final Provider<Context> contextProvider;

  private final Provider<PaymentAnalytics> paymentAnalyticsProvider;

  private final Provider<CreditCardApi> paymentApiProvider;

  private final Provider<MemberProfileService> paymentMethodApiProvider;

  /**
   * memberModelProvider supplies the CreditCardDtoMapper and memberSessionProvider the
   * SupportCardMapper; follow the types, not the field names, when changing the argument order.
   */
  private final Provider<CreditCardDtoMapper> memberModelProvider;

  private final Provider<SupportCardMapper> memberSessionProvider;

  public PaymentFragmentViewModelFactory(Provider<Context> contextProvider,
      Provider<PaymentAnalytics> paymentAnalyticsProvider,
      Provider<CreditCardApi> paymentApiProvider,
      Provider<MemberProfileService> paymentMethodApiProvider,
      Provider<CreditCardDtoMapper> memberModelProvider,
      Provider<SupportCardMapper> memberSessionProvider) {
    this.contextProvider = contextProvider;
    this.paymentAnalyticsProvider = paymentAnalyticsProvider;
    this.paymentApiProvider = paymentApiProvider;
    this.paymentMethodApiProvider = paymentMethodApiProvider;
    this.memberModelProvider = memberModelProvider;
    this.memberSessionProvider = memberSessionProvider;
  }

  @Override
  public PaymentFragmentViewModelV4 get() {
    // Every call resolves all six providers again and returns a new view model, so a failing
    // provider shows up here rather than when the factory is built.
    return newInstance(contextProvider.get(), paymentAnalyticsProvider.get(), paymentApiProvider.get(), paymentMethodApiProvider.get(), memberModelProvider.get(), memberSessionProvider.get());
  }

  public static PaymentFragmentViewModelFactory create(Provider<Context> contextProvider,
      Provider<PaymentAnalytics> paymentAnalyticsProvider,
      Provider<CreditCardApi> paymentApiProvider,
      Provider<MemberProfileService> paymentMethodApiProvider,
      Provider<CreditCardDtoMapper> memberModelProvider,
      Provider<SupportCardMapper> memberSessionProvider) {
    return new PaymentFragmentViewModelFactory(contextProvider, paymentAnalyticsProvider, paymentApiProvider, paymentMethodApiProvider, memberModelProvider, memberSessionProvider);
  }

  /**
   * Arguments are passed positionally, so this parameter list must stay in step with the view
   * model constructor.
   */
  public static PaymentFragmentViewModelV4 newInstance(Context context,
      PaymentAnalytics paymentAnalytics, CreditCardApi paymentApi,
      MemberProfileService paymentMethodApi, CreditCardDtoMapper memberModel,
      SupportCardMapper memberSession) {
    return new PaymentFragmentViewModelV4(context, paymentAnalytics, paymentApi, paymentMethodApi, memberModel, memberSession);
  }
}
