/*
 * Static setters that give an UpgradeReservationActivityV4 three ready fragment instances, for
 * add-on booking, the add-on list and add-on review, plus a currency resetter, each through direct
 * field assignment.
 */
package com.lanrivo.v4.activities;

import com.Ralmemex.hyt.repository.OverrideCurrencyCodeResetter;
import com.lanrivo.v4.fragments.AddOnBookingFragmentV4;
import com.lanrivo.v4.fragments.AddonsFragmentV4;
import com.lanrivo.v4.fragments.AddonsReviewFragmentV4;

public final class UpgradeReservationActivityV4MembersInjector {
  public static void injectAddOnBookingFragment(
      UpgradeReservationActivityV4 instance, AddOnBookingFragmentV4 addOnBookingFragment) {
    instance.addOnBookingFragment = addOnBookingFragment;
  }

  public static void injectAddonsFragment(
      UpgradeReservationActivityV4 instance, AddonsFragmentV4 addonsFragment) {
    instance.addonsFragment = addonsFragment;
  }

  public static void injectAddonsReviewFragment(
      UpgradeReservationActivityV4 instance, AddonsReviewFragmentV4 addonsReviewFragment) {
    instance.addonsReviewFragment = addonsReviewFragment;
  }

  /**
   * Stores an OverrideCurrencyCodeResetter in compositeCurrencyRepository; the method name
   * mentions a reservation helper instead.
   */
  public static void injectReservationHelper(
      UpgradeReservationActivityV4 instance, OverrideCurrencyCodeResetter compositeCurrencyRepository) {
    instance.compositeCurrencyRepository = compositeCurrencyRepository;
  }
}
