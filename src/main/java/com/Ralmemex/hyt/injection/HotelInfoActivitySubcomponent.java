/*
 * Injector for HotelInfoActivityV4 and its nested factory, which creates an injector from a given
 * activity instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.HotelInfoActivityV4;
import dagger.android.AndroidInjector;

public interface HotelInfoActivitySubcomponent extends AndroidInjector<HotelInfoActivityV4> {
    interface HotelInfoActivitySubcomponentFactory extends AndroidInjector.Factory<HotelInfoActivityV4>{}
}
