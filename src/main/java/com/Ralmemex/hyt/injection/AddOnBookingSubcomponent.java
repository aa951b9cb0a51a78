/*
 * Declares the Dagger Android injector type for AddOnBookingFragmentV4; Builder is the factory
 * that creates one per instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.AddOnBookingFragmentV4;
import dagger.android.AndroidInjector;

public interface AddOnBookingSubcomponent extends AndroidInjector<AddOnBookingFragmentV4> {

    interface Builder extends AndroidInjector.Factory<AddOnBookingFragmentV4>{}
}
