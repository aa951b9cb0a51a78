/*
 * Dagger Android injector for the guest information fragment, with a nested Builder serving as its
 * factory.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.GuestInformationFragmentV4;
import dagger.android.AndroidInjector;

public interface GuestInformationFragmentSubcomponent extends AndroidInjector<GuestInformationFragmentV4> {
    interface Builder extends AndroidInjector.Factory<GuestInformationFragmentV4> {
    }
}
