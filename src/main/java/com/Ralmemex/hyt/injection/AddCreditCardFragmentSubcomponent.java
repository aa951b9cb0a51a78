package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.AddCreditCardFragment;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs member injection for AddCreditCardFragment instances.
 */
public interface AddCreditCardFragmentSubcomponent extends AndroidInjector<AddCreditCardFragment> {
    /**
     * Factory Dagger calls to create the injector for each fragment instance.
     */
    interface Builder extends AndroidInjector.Factory<AddCreditCardFragment> {
    }
}
