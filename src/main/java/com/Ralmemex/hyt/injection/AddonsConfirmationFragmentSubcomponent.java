/*
 * Declares the Dagger Android injector for AddonsConfirmationFragmentV4, created through its
 * nested Builder factory for each fragment.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.AddonsConfirmationFragmentV4;
import dagger.android.AndroidInjector;

public interface AddonsConfirmationFragmentSubcomponent extends AndroidInjector<AddonsConfirmationFragmentV4> {

    interface Builder extends AndroidInjector.Factory<AddonsConfirmationFragmentV4>{}
}
