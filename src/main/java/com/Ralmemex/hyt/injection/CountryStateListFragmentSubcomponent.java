/*
 * Declares how dagger-android injects CountryStateListFragmentV4: an injector for the fragment and
 * a nested factory that builds one from it.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.CountryStateListFragmentV4;
import dagger.android.AndroidInjector;

public interface CountryStateListFragmentSubcomponent extends AndroidInjector<CountryStateListFragmentV4> {
    interface CountryStateListFragmentSubcomponentFactory extends AndroidInjector.Factory<CountryStateListFragmentV4>{}
}
