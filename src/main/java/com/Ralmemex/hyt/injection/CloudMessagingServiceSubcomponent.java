/*
 * Member injector contract for CloudMessagingService, plus the factory dagger-android uses to
 * create it for each service instance.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.fcm.CloudMessagingService;
import dagger.android.AndroidInjector;

public interface CloudMessagingServiceSubcomponent extends AndroidInjector<CloudMessagingService> {
    interface CloudMessagingServiceSubcomponentFactory extends AndroidInjector.Factory<CloudMessagingService>{}
}
