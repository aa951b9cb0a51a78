/*
 * Declares the Dagger Android injector type for AddCreditCardFragmentV4, with Builder as the
 * factory creating it.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.AddCreditCardFragmentV4;
import dagger.android.AndroidInjector;

public interface AddCreditCardSubcomponent extends AndroidInjector<AddCreditCardFragmentV4> {

    interface Builder extends AndroidInjector.Factory<AddCreditCardFragmentV4>{}
}
