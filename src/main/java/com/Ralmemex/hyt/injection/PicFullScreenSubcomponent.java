/*
 * Declares the member injector for PicFullScreenActivity and a factory that creates it from an
 * activity instance.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.activities.PicFullScreenActivity;
import dagger.android.AndroidInjector;

public interface PicFullScreenSubcomponent extends AndroidInjector<PicFullScreenActivity> {
    interface SubcomponentFactory extends AndroidInjector.Factory<PicFullScreenActivity> { }
}
