/*
 * Declares the Dagger Android injector for StayDetailActivityV4; Builder is its factory, taking
 * the activity to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.StayDetailActivityV4;
import dagger.android.AndroidInjector;

public interface StayDetailSubcomponent extends AndroidInjector<StayDetailActivityV4> {

    interface Builder extends AndroidInjector.Factory<StayDetailActivityV4>{}
}
