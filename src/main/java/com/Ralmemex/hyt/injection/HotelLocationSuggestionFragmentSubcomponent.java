/*
 * Dagger Android injector for the hotel location suggestion fragment; Dagger creates it through
 * the nested Builder factory.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.HotelLocationSuggestionFragmentV4;
import dagger.android.AndroidInjector;

public interface HotelLocationSuggestionFragmentSubcomponent extends AndroidInjector<HotelLocationSuggestionFragmentV4> {
    interface Builder extends AndroidInjector.Factory<HotelLocationSuggestionFragmentV4> {
    }
}
