/*
 * Declares the member injector for TrustedTravelerPaymentFragment and a factory that creates it
 * from a fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.TrustedTravelerPaymentFragment;
import dagger.android.AndroidInjector;

public interface TrustedTravelerPaymentSubcomponent extends AndroidInjector<TrustedTravelerPaymentFragment> {
    interface SubcomponentFactory extends AndroidInjector.Factory<TrustedTravelerPaymentFragment> { }
}
