/*
 * Declares the member injector for FindHotelsResultFragmentV4 and a factory that creates it from a
 * fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.FindHotelsResultFragmentV4;
import dagger.android.AndroidInjector;

public interface FindHotelsResultSubcomponent extends AndroidInjector<FindHotelsResultFragmentV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<FindHotelsResultFragmentV4> { }
}
