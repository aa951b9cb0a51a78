/*
 * Declares the Dagger Android injector for MainActivityV4, created by its nested Builder from the
 * activity instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.MainActivityV4;
import dagger.android.AndroidInjector;

public interface MainSubcomponent extends AndroidInjector<MainActivityV4> {

    interface Builder extends AndroidInjector.Factory<MainActivityV4>{}
}
