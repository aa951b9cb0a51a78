/*
 * Dagger Android injector for the reservation details fragment; the nested Builder is the factory
 * Dagger uses to create it.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.ReservationDetailsFragmentV4;
import dagger.android.AndroidInjector;

public interface ReservationDetailsFragmentSubcomponent extends AndroidInjector<ReservationDetailsFragmentV4> {
    interface Builder extends AndroidInjector.Factory<ReservationDetailsFragmentV4> {
    }
}
