/*
 * Declares the member injector for FindHotelsActivityV4 and a factory that creates it from an
 * activity instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.FindHotelsActivityV4;
import dagger.android.AndroidInjector;

public interface FindHotelsActivitySubcomponent extends AndroidInjector<FindHotelsActivityV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<FindHotelsActivityV4> { }
}
