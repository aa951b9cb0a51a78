/*
 * One static setter that hands a FingerprintEnableFragmentV4 to the activity by assigning its
 * fingerprintEnableFragmentV4 field.
 */
package com.lanrivo.v4.activities;

import com.lanrivo.v4.fragments.FingerprintEnableFragmentV4;

public final class FingerprintEnableActivityV4MembersInjector {
  public static void injectFingerprintFragment(
      FingerprintEnableActivityV4 instance, FingerprintEnableFragmentV4 fingerprintEnableFragment) {
    instance.fingerprintEnableFragmentV4 = fingerprintEnableFragment;
  }
}
