/*
 * Dagger Android injector for the rooms and rates activity, created through its nested Builder
 * factory.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.RoomsRatesActivityV4;
import dagger.android.AndroidInjector;

public interface RoomsRatesActivitySubcomponent extends AndroidInjector<RoomsRatesActivityV4> {
    interface Builder extends AndroidInjector.Factory<RoomsRatesActivityV4> {
    }
}
