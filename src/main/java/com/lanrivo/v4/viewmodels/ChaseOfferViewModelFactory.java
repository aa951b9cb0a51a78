/*
 * Supplies HomeStaysChaseOfferViewModel instances for Dagger; the view model takes no
 * dependencies, so one shared factory instance is enough.
 */
package com.lanrivo.v4.viewmodels;

import dagger.internal.Factory;

public final class ChaseOfferViewModelFactory implements Factory<HomeStaysChaseOfferViewModel> {
  /**
   * Holder class initialized on the first getInstance call, so the JVM creates the single factory
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final ChaseOfferViewModelFactory INSTANCE = new ChaseOfferViewModelFactory();
  }

  @Override
  public HomeStaysChaseOfferViewModel get() {
    return create();
  }

  /**
   * Returns an instance of this class.
   */
  public static ChaseOfferViewModelFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static HomeStaysChaseOfferViewModel create() {
    return new HomeStaysChaseOfferViewModel();
  }
}
