/*
 * Declares the Dagger Android injector for JoinHyattFragmentV4; Builder is its factory, taking the
 * fragment to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.JoinHyattFragmentV4;
import dagger.android.AndroidInjector;

public interface JoinHyattFragmentSubcomponent extends AndroidInjector<JoinHyattFragmentV4> {

    interface Builder extends AndroidInjector.Factory<JoinHyattFragmentV4>{}
}
