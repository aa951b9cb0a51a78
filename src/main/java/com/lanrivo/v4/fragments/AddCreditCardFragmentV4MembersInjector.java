/*
 * Supplies AddCreditCardFragmentV4 with its CreditCardRepository and an AddCardAnalytics object
 * through two static setters. Each setter writes a separate field, so they may run in either
 * order.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.AddCardAnalytics;
import com.lanrivo.v4.repositories.CreditCardRepository;

public final class AddCreditCardFragmentV4MembersInjector {
  public static void injectCreditCardRepository(AddCreditCardFragmentV4 instance,
      CreditCardRepository creditCardRepository) {
    instance.creditCardRepository = creditCardRepository;
  }

  /**
   * The analytics object is stored as paymentAddCardScreenAnalyticsControllerV4.
   */
  public static void injectAnalytics(AddCreditCardFragmentV4 instance, AddCardAnalytics analytics) {
    instance.paymentAddCardScreenAnalyticsControllerV4 = analytics;
  }
}
