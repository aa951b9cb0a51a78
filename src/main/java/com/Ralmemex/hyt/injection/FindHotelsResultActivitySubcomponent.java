/*
 * Dagger Android injector for the hotel-search results activity; the nested Builder is its
 * creating factory.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.FindHotelsResultActivityV4;
import dagger.android.AndroidInjector;

public interface FindHotelsResultActivitySubcomponent extends AndroidInjector<FindHotelsResultActivityV4> {
    interface Builder extends AndroidInjector.Factory<FindHotelsResultActivityV4> {
    }
}
