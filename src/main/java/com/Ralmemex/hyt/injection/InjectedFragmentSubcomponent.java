package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.InjectedFragment;
import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for InjectedFragment.
 */
public interface InjectedFragmentSubcomponent extends AndroidInjector<InjectedFragment> {

    /**
     * Factory Dagger uses to build this injector for each fragment.
     */
    interface Builder extends AndroidInjector.Factory<InjectedFragment>{}
}
