/*
 * Declares the Dagger Android injector for SignInFragmentV4, created by its nested Builder from
 * the fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.SignInFragmentV4;
import dagger.android.AndroidInjector;

public interface SignInSubcomponent extends AndroidInjector<SignInFragmentV4> {

    interface Builder extends AndroidInjector.Factory<SignInFragmentV4>{}
}
