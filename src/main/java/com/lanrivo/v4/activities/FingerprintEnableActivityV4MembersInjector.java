package com.lanrivo.v4.activities;

import com.lanrivo.v4.fragments.FindHotelsFragmentV42;

public final class FingerprintEnableActivityV4MembersInjector {
  /**
   * The value is a FindHotelsFragmentV42, stored in fingerprintEnableFragment.
   */
  public static void injectFingerprintFragment(
      FingerprintEnableActivityV4 instance, FindHotelsFragmentV42 fingerprintEnableFragment) {
    instance.fingerprintEnableFragment = fingerprintEnableFragment;
  }
}
