/*
 * Dagger Android injector for the home fragment, created through its nested Builder factory
 * interface.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.HomeFragmentV4;
import dagger.android.AndroidInjector;

public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragmentV4> {
    interface Builder extends AndroidInjector.Factory<HomeFragmentV4> {
    }
}
