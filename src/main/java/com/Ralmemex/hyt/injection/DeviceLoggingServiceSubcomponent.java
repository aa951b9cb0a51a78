/*
 * Injector and nested injector factory that dagger-android uses to supply the fields of
 * DeviceLoggingService.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.logging.DeviceLoggingService;
import dagger.android.AndroidInjector;

public interface DeviceLoggingServiceSubcomponent extends AndroidInjector<DeviceLoggingService> {
    interface DeviceLoggingServiceSubcomponentFactory extends AndroidInjector.Factory<DeviceLoggingService>{}
}
