/*
 * Dagger Android injector for the reset-password fragment; its nested Builder is the factory that
 * creates it.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.ResetPasswordFragmentV4;
import dagger.android.AndroidInjector;

public interface ResetPasswordFragmentSubcomponent extends AndroidInjector<ResetPasswordFragmentV4> {
    interface Builder extends AndroidInjector.Factory<ResetPasswordFragmentV4> {
    }
}
