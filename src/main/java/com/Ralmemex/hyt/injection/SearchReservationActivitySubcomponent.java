/*
 * Dagger Android injector for the reservation search activity; the nested Builder is the factory
 * that creates it.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.SearchReservationActivityV4;
import dagger.android.AndroidInjector;

public interface SearchReservationActivitySubcomponent extends AndroidInjector<SearchReservationActivityV4> {
    interface Builder extends AndroidInjector.Factory<SearchReservationActivityV4> {
    }
}
