/*
 * Returns a newly constructed AddonsReviewFragmentV4 each time, whether called through static
 * newInstance() or the Dagger Factory get().
 */
package com.lanrivo.v4.fragments;

public final class AddonsReviewFragmentV4Factory implements dagger.internal.Factory<AddonsReviewFragmentV4> {
  public static AddonsReviewFragmentV4 newInstance() {
    return new AddonsReviewFragmentV4();
  }

  @Override public AddonsReviewFragmentV4 get() { return newInstance(); }
}
