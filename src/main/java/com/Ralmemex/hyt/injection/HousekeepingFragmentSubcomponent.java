/*
 * Dagger Android injector for HousekeepingFragment, which Dagger creates through the nested
 * Builder factory interface.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.HousekeepingFragment;
import dagger.android.AndroidInjector;

public interface HousekeepingFragmentSubcomponent extends AndroidInjector<HousekeepingFragment> {
    interface Builder extends AndroidInjector.Factory<HousekeepingFragment> {
    }
}
