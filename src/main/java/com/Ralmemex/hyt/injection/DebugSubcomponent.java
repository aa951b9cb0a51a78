/*
 * Declares the member injector for DebugActivityV4 and a factory that builds it from an activity
 * instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.DebugActivityV4;
import dagger.android.AndroidInjector;

public interface DebugSubcomponent extends AndroidInjector<DebugActivityV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<DebugActivityV4> { }
}
