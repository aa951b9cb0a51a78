/*
 * Dagger Android injector for the availability-check fragment; its Builder is the factory that
 * creates the injector.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.CheckAvailableFragmentV4;
import dagger.android.AndroidInjector;

public interface CheckAvailableFragmentSubcomponent extends AndroidInjector<CheckAvailableFragmentV4> {
    interface Builder extends AndroidInjector.Factory<CheckAvailableFragmentV4> {
    }
}
