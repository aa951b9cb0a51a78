/*
 * Declares the member injector for GuestRequestsActivityV4 and a factory that creates it from an
 * activity instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.GuestRequestsActivityV4;
import dagger.android.AndroidInjector;

public interface GuestRequestsSubcomponent extends AndroidInjector<GuestRequestsActivityV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<GuestRequestsActivityV4> { }
}
