/*
 * Declares the Dagger Android injector for KABAMobileKeyService; Builder is the factory, taking
 * the service instance to inject.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.mobilekey.Kaba.KABAMobileKeyService;
import dagger.android.AndroidInjector;

public interface KABAMobileKeySubcomponent extends AndroidInjector<KABAMobileKeyService> {

    interface Builder extends AndroidInjector.Factory<KABAMobileKeyService>{}
}
