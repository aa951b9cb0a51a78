package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.HotelFilterFragment;
import dagger.android.AndroidInjector;

/**
 * Dagger Android subcomponent that performs member injection for HotelFilterFragment2.
 */
public interface HotelFilterFragment2Subcomponent extends AndroidInjector<HotelFilterFragment> {
    /**
     * Factory that Dagger calls to create the injector for each HotelFilterFragment2.
     */
    interface HotelFilterFragment2SubcomponentFactory extends AndroidInjector.Factory<HotelFilterFragment>{}
}
