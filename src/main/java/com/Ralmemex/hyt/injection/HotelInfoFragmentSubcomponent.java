/*
 * Dagger Android injector for the hotel information fragment, created through its nested Builder
 * factory.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.HotelInfoFragmentV4;
import dagger.android.AndroidInjector;

public interface HotelInfoFragmentSubcomponent extends AndroidInjector<HotelInfoFragmentV4> {
    interface Builder extends AndroidInjector.Factory<HotelInfoFragmentV4> {
    }
}
