/*
 * Declares the member injector for CreditCardFragment and a factory that builds it from a fragment
 * instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.CreditCardFragment;
import dagger.android.AndroidInjector;

public interface CreditCardSubcomponent extends AndroidInjector<CreditCardFragment> {
    interface SubcomponentFactory extends AndroidInjector.Factory<CreditCardFragment> { }
}
