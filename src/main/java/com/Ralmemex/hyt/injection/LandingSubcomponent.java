/*
 * Declares the Dagger Android injector for LandingActivityV4, created by its nested Builder from
 * the activity instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.LandingActivityV4;
import dagger.android.AndroidInjector;

public interface LandingSubcomponent extends AndroidInjector<LandingActivityV4> {

    interface Builder extends AndroidInjector.Factory<LandingActivityV4> {
    }
}
