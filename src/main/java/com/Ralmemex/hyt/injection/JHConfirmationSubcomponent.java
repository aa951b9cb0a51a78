/*
 * Declares the Dagger Android injector for JHConfirmationFragmentV4; Builder is its factory,
 * taking the fragment to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.JHConfirmationFragmentV4;
import dagger.android.AndroidInjector;

public interface JHConfirmationSubcomponent extends AndroidInjector<JHConfirmationFragmentV4> {

    interface Builder extends AndroidInjector.Factory<JHConfirmationFragmentV4>{}
}
