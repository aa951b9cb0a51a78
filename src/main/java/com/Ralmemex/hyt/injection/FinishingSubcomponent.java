/*
 * Declares the member injector for FinishingActivity and a factory that builds it from an activity
 * instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.FinishingActivity;
import dagger.android.AndroidInjector;

public interface FinishingSubcomponent extends AndroidInjector<FinishingActivity> {
    interface SubcomponentFactory extends AndroidInjector.Factory<FinishingActivity> { }
}
