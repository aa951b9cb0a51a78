package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.InjectedFragment;
import dagger.android.AndroidInjector;

/**
 * Dagger Android subcomponent that performs member injection for InjectedFragment.
 */
public interface InjectedFragmentSubcomponent extends AndroidInjector<InjectedFragment> {
    /**
     * Factory that Dagger calls to create the injector for each InjectedFragment.
     */
    interface InjectedFragmentSubcomponentFactory extends AndroidInjector.Factory<InjectedFragment>{}
}
