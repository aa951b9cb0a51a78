/*
 * Dagger Android injector for the reservation list fragment; the nested Builder is the factory
 * that creates it.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.ReservationListFragmentV4;
import dagger.android.AndroidInjector;

public interface ReservationListFragmentSubcomponent extends AndroidInjector<ReservationListFragmentV4> {
    interface Builder extends AndroidInjector.Factory<ReservationListFragmentV4> {
    }
}
