/*
 * Declares the Dagger Android injector for ReservationSearchResultFragment; the nested Builder
 * creates one from the fragment to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.ReservationSearchResultFragment;
import dagger.android.AndroidInjector;

public interface ReservationSearchResultSubcomponent extends AndroidInjector<ReservationSearchResultFragment> {

    interface Builder extends AndroidInjector.Factory<ReservationSearchResultFragment>{}
}
