/*
 * Declares the Dagger Android injector for ManageAddressFragmentV4; Builder is its factory, taking
 * the fragment to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.ManageAddressFragmentV4;
import dagger.android.AndroidInjector;

public interface ManageAddressSubcomponent extends AndroidInjector<ManageAddressFragmentV4> {

    interface Builder extends AndroidInjector.Factory<ManageAddressFragmentV4>{}
}
