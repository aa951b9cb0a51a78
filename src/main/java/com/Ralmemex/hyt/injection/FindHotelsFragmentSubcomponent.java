/*
 * Dagger Android injector for the hotel-search fragment, created through its nested Builder
 * factory.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.FindHotelsFragmentV4;
import dagger.android.AndroidInjector;

public interface FindHotelsFragmentSubcomponent extends AndroidInjector<FindHotelsFragmentV4> {
    interface Builder extends AndroidInjector.Factory<FindHotelsFragmentV4> {
    }
}
