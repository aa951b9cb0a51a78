/*
 * Declares the Dagger Android injector for MapDirectionActivityV4; Builder is its factory, taking
 * the activity to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.MapDirectionActivityV4;
import dagger.android.AndroidInjector;

public interface MapDirectionSubcomponent extends AndroidInjector<MapDirectionActivityV4> {

    interface Builder extends AndroidInjector.Factory<MapDirectionActivityV4>{}
}
