/*
 * Dagger Android injector for the fingerprint enabling activity; Dagger builds it through the
 * nested Builder factory.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.FingerprintEnableActivityV4;
import dagger.android.AndroidInjector;

public interface FingerprintEnableActivitySubcomponent extends AndroidInjector<FingerprintEnableActivityV4> {
    interface Builder extends AndroidInjector.Factory<FingerprintEnableActivityV4> {
    }
}
