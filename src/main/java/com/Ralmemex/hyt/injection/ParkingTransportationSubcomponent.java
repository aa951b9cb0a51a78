/*
 * Declares the member injector for ParkingTransportationFragment and a factory that creates it
 * from a fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.ParkingTransportationFragment;
import dagger.android.AndroidInjector;

public interface ParkingTransportationSubcomponent extends AndroidInjector<ParkingTransportationFragment> {
    interface SubcomponentFactory extends AndroidInjector.Factory<ParkingTransportationFragment> { }
}
