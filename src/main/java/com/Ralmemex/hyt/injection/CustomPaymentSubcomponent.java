/*
 * Declares the Dagger Android injector for CustomPaymentFragmentV4; Builder is its factory, taking
 * the fragment to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.CustomPaymentFragmentV4;
import dagger.android.AndroidInjector;

public interface CustomPaymentSubcomponent extends AndroidInjector<CustomPaymentFragmentV4> {

    interface Builder extends AndroidInjector.Factory<CustomPaymentFragmentV4>{}
}
