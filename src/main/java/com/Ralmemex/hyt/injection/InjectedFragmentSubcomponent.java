package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.BaseFragment;
import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for the injectable fragments (BaseFragment).
 */
public interface InjectedFragmentSubcomponent extends AndroidInjector<BaseFragment> {

    /**
     * Factory Dagger uses to build this injector for each fragment.
     */
    interface Builder extends AndroidInjector.Factory<BaseFragment>{}

    /**
     * Factory that Dagger calls to create the injector for each injectable fragment.
     */
    interface InjectedFragmentSubcomponentFactory extends AndroidInjector.Factory<BaseFragment>{}
}
