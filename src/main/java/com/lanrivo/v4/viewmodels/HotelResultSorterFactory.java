/*
 * Dagger factory with no dependencies. A single shared factory instance is created lazily through
 * a holder class, and its get() returns a new HotelResultSorter each time.
 */
package com.lanrivo.v4.viewmodels;

import dagger.internal.Factory;

public final class HotelResultSorterFactory implements Factory<HotelResultSorter> {
  /**
   * The JVM initializes this holder only on the first getInstance() call, and class initialization
   * is thread-safe without explicit locking.
   */
  private static final class InstanceHolder {
    private static final HotelResultSorterFactory INSTANCE = new HotelResultSorterFactory();
  }

  public static HotelResultSorterFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static HotelResultSorter newInstance() {
    return new HotelResultSorter();
  }

  @Override
  public HotelResultSorter get() {
    return newInstance();
  }

}
