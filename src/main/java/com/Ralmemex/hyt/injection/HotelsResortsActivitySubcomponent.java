/*
 * Member injector for HotelsResortsActivityV4 together with the nested factory that creates it for
 * one activity instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.HotelsResortsActivityV4;
import dagger.android.AndroidInjector;

public interface HotelsResortsActivitySubcomponent extends AndroidInjector<HotelsResortsActivityV4> {
    interface HotelsResortsActivitySubcomponentFactory extends AndroidInjector.Factory<HotelsResortsActivityV4>{}
}
