/*
 * Dagger Android injector for the guest requests fragment, with a nested Builder serving as its
 * factory.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.GuestRequestsFragmentV4;
import dagger.android.AndroidInjector;

public interface GuestRequestsFragmentSubcomponent extends AndroidInjector<GuestRequestsFragmentV4> {
    interface Builder extends AndroidInjector.Factory<GuestRequestsFragmentV4> {
    }
}
