/*
 * Dagger Android injector for the fingerprint confirmation activity, built by Dagger through the
 * nested Builder factory.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.activities.FingerprintConfirmActivity;
import dagger.android.AndroidInjector;

public interface FingerprintConfirmActivitySubcomponent extends AndroidInjector<FingerprintConfirmActivity> {
    interface Builder extends AndroidInjector.Factory<FingerprintConfirmActivity> {
    }
}
