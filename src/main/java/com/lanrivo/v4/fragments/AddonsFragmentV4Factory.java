/*
 * Creates a new AddonsFragmentV4 on every newInstance() or get() call, with no caching.
 */
package com.lanrivo.v4.fragments;

public final class AddonsFragmentV4Factory implements dagger.internal.Factory<AddonsFragmentV4> {
  public static AddonsFragmentV4 newInstance() {
    return new AddonsFragmentV4();
  }

  @Override public AddonsFragmentV4 get() { return newInstance(); }
}
