/*
 * Declares the Dagger Android injector for SaltoMobileKeyService; Builder is the factory, taking
 * the service instance to inject.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.mobilekey.Salto.SaltoMobileKeyService;
import dagger.android.AndroidInjector;

public interface SaltoMobileKeySubcomponent extends AndroidInjector<SaltoMobileKeyService> {

    interface Builder extends AndroidInjector.Factory<SaltoMobileKeyService>{}
}
