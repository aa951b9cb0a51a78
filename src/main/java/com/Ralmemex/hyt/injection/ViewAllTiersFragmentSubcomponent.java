/*
 * Dagger Android injector for the all-tiers view fragment, created through its nested Builder
 * factory.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.ViewAllTiersFragmentV4;
import dagger.android.AndroidInjector;

public interface ViewAllTiersFragmentSubcomponent extends AndroidInjector<ViewAllTiersFragmentV4> {
    interface Builder extends AndroidInjector.Factory<ViewAllTiersFragmentV4> {
    }
}
