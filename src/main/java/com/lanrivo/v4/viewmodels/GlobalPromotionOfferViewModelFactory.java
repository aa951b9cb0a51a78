/*
 * Supplies a new GlobalPromotionOfferViewModel on every get() with no dependencies. create() hands
 * out one shared factory held in a nested class, which the JVM initializes on first access.
 */
package com.lanrivo.v4.viewmodels;

import dagger.internal.Factory;

public final class GlobalPromotionOfferViewModelFactory implements Factory<GlobalPromotionOfferViewModel> {
  @Override
  public GlobalPromotionOfferViewModel get() {
    return newInstance();
  }

  public static GlobalPromotionOfferViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GlobalPromotionOfferViewModel newInstance() {
    return new GlobalPromotionOfferViewModel();
  }

  private static final class InstanceHolder {
    private static final GlobalPromotionOfferViewModelFactory INSTANCE = new GlobalPromotionOfferViewModelFactory();
  }
}
