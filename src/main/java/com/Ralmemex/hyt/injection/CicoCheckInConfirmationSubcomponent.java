/*
 * Declares the member injector for CicoCheckInConfirmationFragment and a factory that creates it
 * from a fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.CicoCheckInConfirmationFragment;
import dagger.android.AndroidInjector;

public interface CicoCheckInConfirmationSubcomponent extends AndroidInjector<CicoCheckInConfirmationFragment> {
    interface SubcomponentFactory extends AndroidInjector.Factory<CicoCheckInConfirmationFragment> { }
}
