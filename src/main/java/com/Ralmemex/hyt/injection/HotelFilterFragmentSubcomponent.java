package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.HotelFilterFragment;
import dagger.android.AndroidInjector;

/**
 * Dagger Android subcomponent that performs member injection for HotelFilterFragment.
 */
public interface HotelFilterFragmentSubcomponent extends AndroidInjector<HotelFilterFragment> {
    /**
     * Factory that Dagger calls to create the injector for each HotelFilterFragment.
     */
    interface HotelFilterFragmentSubcomponentFactory extends AndroidInjector.Factory<HotelFilterFragment>{}
}
