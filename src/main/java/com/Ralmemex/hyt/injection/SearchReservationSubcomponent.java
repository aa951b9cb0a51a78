/*
 * Declares the Dagger Android injector for SearchReservationFragmentV4; the nested Builder creates
 * one from the fragment to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.SearchReservationFragmentV4;
import dagger.android.AndroidInjector;

public interface SearchReservationSubcomponent extends AndroidInjector<SearchReservationFragmentV4> {

    interface Builder extends AndroidInjector.Factory<SearchReservationFragmentV4>{}
}
