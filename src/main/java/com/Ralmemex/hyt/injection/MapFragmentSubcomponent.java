package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.MapFragmentV4;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs member injection for MapFragmentV4 instances.
 */
public interface MapFragmentSubcomponent extends AndroidInjector<MapFragmentV4> {
    /**
     * Factory Dagger calls to create the injector for each fragment.
     */
    interface Builder extends AndroidInjector.Factory<MapFragmentV4> {
    }
}
