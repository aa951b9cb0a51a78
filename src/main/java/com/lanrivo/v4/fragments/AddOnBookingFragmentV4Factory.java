/*
 * Builds AddOnBookingFragmentV4 with its no-argument constructor. Both static newInstance() and
 * the Dagger Factory get() yield a fresh fragment on every call.
 */
package com.lanrivo.v4.fragments;

public final class AddOnBookingFragmentV4Factory implements dagger.internal.Factory<AddOnBookingFragmentV4> {
  public static AddOnBookingFragmentV4 newInstance() {
    return new AddOnBookingFragmentV4();
  }

  @Override public AddOnBookingFragmentV4 get() { return newInstance(); }
}
