/*
 * Declares the member injector for TrustedTravelerInfoFragment and a factory that creates it from
 * a fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.TrustedTravelerInfoFragment;
import dagger.android.AndroidInjector;

public interface TrustedTravelerInfoSubcomponent extends AndroidInjector<TrustedTravelerInfoFragment> {
    interface SubcomponentFactory extends AndroidInjector.Factory<TrustedTravelerInfoFragment> { }
}
