/*
 * Dagger Android injector for the mobile key service; its nested Builder is the factory that
 * creates that injector.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.mobilekey.Assaabloy.ASSAMobileKeyService;
import dagger.android.AndroidInjector;

public interface ASSAMobileKeyServiceSubcomponent extends AndroidInjector<ASSAMobileKeyService> {
    interface Builder extends AndroidInjector.Factory<ASSAMobileKeyService> {
    }
}
