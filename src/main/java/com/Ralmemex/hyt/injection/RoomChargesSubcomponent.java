/*
 * Declares the member injector for RoomChargesActivityV4 and a factory that builds it from an
 * activity instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.RoomChargesActivityV4;
import dagger.android.AndroidInjector;

public interface RoomChargesSubcomponent extends AndroidInjector<RoomChargesActivityV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<RoomChargesActivityV4> { }
}
