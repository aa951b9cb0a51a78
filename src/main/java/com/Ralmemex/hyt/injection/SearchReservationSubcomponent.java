package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.SearchReservationFragment;
import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for SearchReservationFragment.
 */
public interface SearchReservationSubcomponent extends AndroidInjector<SearchReservationFragment> {

    /**
     * Factory Dagger uses to build this injector for each fragment.
     */
    interface Builder extends AndroidInjector.Factory<SearchReservationFragment>{}
}
