/*
 * Declares the member injector for FindHotelsFragmentV4 and a factory that builds it from a
 * fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.FindHotelsFragmentV4;
import dagger.android.AndroidInjector;

public interface FindHotelsSubcomponent extends AndroidInjector<FindHotelsFragmentV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<FindHotelsFragmentV4> { }
}
