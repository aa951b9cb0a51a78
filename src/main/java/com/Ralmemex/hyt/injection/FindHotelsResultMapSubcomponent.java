/*
 * Declares the member injector for FindHotelsResultMapFragmentV4 and a factory that creates it
 * from a fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.FindHotelsResultMapFragmentV4;
import dagger.android.AndroidInjector;

public interface FindHotelsResultMapSubcomponent extends AndroidInjector<FindHotelsResultMapFragmentV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<FindHotelsResultMapFragmentV4> { }
}
