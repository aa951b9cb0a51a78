/*
 * Dagger Android injector for the reservation details activity; the nested Builder is the factory
 * Dagger uses to create it.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.ReservationDetailsActivityV4;
import dagger.android.AndroidInjector;

public interface ReservationDetailsActivitySubcomponent extends AndroidInjector<ReservationDetailsActivityV4> {
    interface Builder extends AndroidInjector.Factory<ReservationDetailsActivityV4> {
    }
}
