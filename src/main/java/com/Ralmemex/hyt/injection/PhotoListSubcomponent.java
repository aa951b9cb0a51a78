/*
 * Declares the member injector for PhotoListActivityV4 and a factory that builds it from an
 * activity instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.PhotoListActivityV4;
import dagger.android.AndroidInjector;

public interface PhotoListSubcomponent extends AndroidInjector<PhotoListActivityV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<PhotoListActivityV4> { }
}
