/*
 * Dependency-free Dagger factory. One lazily created shared factory instance hands out a new
 * WelcomeAnimationViewModel on every get().
 */
package com.lanrivo.v4.viewmodels;

import dagger.internal.Factory;

public final class WelcomeAnimationViewModelFactory implements Factory<WelcomeAnimationViewModel> {
  /**
   * This holder is initialized on the first getInstance() call, and the JVM keeps that
   * initialization thread-safe.
   */
  private static final class InstanceHolder {
    private static final WelcomeAnimationViewModelFactory INSTANCE = new WelcomeAnimationViewModelFactory();
  }

  public static WelcomeAnimationViewModelFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static WelcomeAnimationViewModel newInstance() {
    return new WelcomeAnimationViewModel();
  }

  @Override
  public WelcomeAnimationViewModel get() {
    return newInstance();
  }

}
