/*
 * Declares the member injector for EtaFragment and a factory that builds it from a fragment
 * instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.EtaFragment;
import dagger.android.AndroidInjector;

public interface EtaSubcomponent extends AndroidInjector<EtaFragment> {
    interface SubcomponentFactory extends AndroidInjector.Factory<EtaFragment> { }
}
