/*
 * Declares the member injector for TrustedTravelerFragment and a factory that creates it from a
 * fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.TrustedTravelerFragment;
import dagger.android.AndroidInjector;

public interface TrustedTravelerSubcomponent extends AndroidInjector<TrustedTravelerFragment> {
    interface SubcomponentFactory extends AndroidInjector.Factory<TrustedTravelerFragment> { }
}
