/*
 * Lets the Android injection framework inject dependencies into BgMobileKeyIntentService, with a
 * nested factory for creating that injector.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.mobilekey.BgMobileKeyIntentService;
import dagger.android.AndroidInjector;

public interface BgMobileKeyIntentServiceSubcomponent extends AndroidInjector<BgMobileKeyIntentService> {
    interface BgMobileKeyIntentServiceSubcomponentFactory extends AndroidInjector.Factory<BgMobileKeyIntentService>{}
}
