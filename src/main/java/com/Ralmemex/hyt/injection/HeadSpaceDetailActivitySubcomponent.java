/*
 * Dagger Android injector for the detail activity this file imports, created through the nested
 * Builder factory.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.HeadSpaceDetailActivityV4;
import dagger.android.AndroidInjector;

public interface HeadSpaceDetailActivitySubcomponent extends AndroidInjector<HeadSpaceDetailActivityV4> {
    interface Builder extends AndroidInjector.Factory<HeadSpaceDetailActivityV4> {
    }
}
