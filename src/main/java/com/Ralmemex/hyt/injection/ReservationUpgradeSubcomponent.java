/*
 * Declares the Dagger Android injector for ReservationUpgradeFragment; the nested Builder creates
 * one from the fragment to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.ReservationUpgradeFragment;
import dagger.android.AndroidInjector;

public interface ReservationUpgradeSubcomponent extends AndroidInjector<ReservationUpgradeFragment> {

    interface Builder extends AndroidInjector.Factory<ReservationUpgradeFragment>{}
}
