/*
 * Declares the Dagger Android injector for MobileKeyUsageService; the nested Builder creates one
 * from the service to inject.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.mobilekey.MobileKeyUsage.MobileKeyUsageService;
import dagger.android.AndroidInjector;

public interface MobileKeyUsageSubcomponent extends AndroidInjector<MobileKeyUsageService> {

    interface Builder extends AndroidInjector.Factory<MobileKeyUsageService>{}
}
