/*
 * Injector contract for HyattWebActivityV4, with a nested factory that builds the injector for a
 * given activity.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.HyattWebActivityV4;
import dagger.android.AndroidInjector;

public interface HyattWebActivitySubcomponent extends AndroidInjector<HyattWebActivityV4> {
    interface HyattWebActivitySubcomponentFactory extends AndroidInjector.Factory<HyattWebActivityV4>{}
}
