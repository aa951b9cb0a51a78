/*
 * Declares the member injector for CicoArrivalDepartureTimeFragment and a factory that creates it
 * from a fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.CicoArrivalDepartureTimeFragment;
import dagger.android.AndroidInjector;

public interface CicoArrivalDepartureTimeSubcomponent extends AndroidInjector<CicoArrivalDepartureTimeFragment> {
    interface SubcomponentFactory extends AndroidInjector.Factory<CicoArrivalDepartureTimeFragment> { }
}
