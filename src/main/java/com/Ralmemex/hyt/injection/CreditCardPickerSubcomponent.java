/*
 * Declares the Dagger Android injector for CreditCardPickerFragmentV4; the nested Builder creates
 * one from the fragment to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.CreditCardPickerFragmentV4;
import dagger.android.AndroidInjector;

public interface CreditCardPickerSubcomponent extends AndroidInjector<CreditCardPickerFragmentV4> {

    interface Builder extends AndroidInjector.Factory<CreditCardPickerFragmentV4>{}
}
