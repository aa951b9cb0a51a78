/*
 * Declares the Dagger Android injector for InterstitialActivity; Builder is its factory, taking
 * the activity to inject.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.activities.InterstitialActivity;
import dagger.android.AndroidInjector;

public interface InterstitialActivitySubcomponent extends AndroidInjector<InterstitialActivity> {

    interface Builder extends AndroidInjector.Factory<InterstitialActivity>{}
}
