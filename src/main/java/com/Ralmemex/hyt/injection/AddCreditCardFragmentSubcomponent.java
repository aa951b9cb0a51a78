/*
 * Dagger Android injector for the add-credit-card fragment, with a Builder that acts as its
 * creating factory.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.AddCreditCardFragmentV4;
import dagger.android.AndroidInjector;

public interface AddCreditCardFragmentSubcomponent extends AndroidInjector<AddCreditCardFragmentV4> {
    interface Builder extends AndroidInjector.Factory<AddCreditCardFragmentV4> {
    }
}
