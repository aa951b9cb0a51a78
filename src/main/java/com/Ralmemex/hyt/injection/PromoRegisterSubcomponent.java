/*
 * Declares the member injector for PromoRegisterActivity and a factory that creates it from an
 * activity instance.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.activities.PromoRegisterActivity;
import dagger.android.AndroidInjector;

public interface PromoRegisterSubcomponent extends AndroidInjector<PromoRegisterActivity> {
    interface SubcomponentFactory extends AndroidInjector.Factory<PromoRegisterActivity> { }
}
