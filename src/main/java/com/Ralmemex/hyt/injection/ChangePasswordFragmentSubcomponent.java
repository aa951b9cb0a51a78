/*
 * Dagger Android injector for the change-password fragment; the empty Builder is the factory
 * Dagger uses to create it.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.ChangePasswordFragmentV4;
import dagger.android.AndroidInjector;

public interface ChangePasswordFragmentSubcomponent extends AndroidInjector<ChangePasswordFragmentV4> {
    interface Builder extends AndroidInjector.Factory<ChangePasswordFragmentV4> {
    }
}
