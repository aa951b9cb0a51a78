/*
 * Injector for SignInActivityV4 plus the nested factory dagger-android uses to build it per
 * activity.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.SignInActivityV4;
import dagger.android.AndroidInjector;

public interface SignInActivitySubcomponent extends AndroidInjector<SignInActivityV4> {
    interface SignInActivitySubcomponentFactory extends AndroidInjector.Factory<SignInActivityV4>{}
}
