/*
 * Declares the member injector for UpdatePasswordFragmentV4 and a factory that creates it from a
 * fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.UpdatePasswordFragmentV4;
import dagger.android.AndroidInjector;

public interface UpdatePasswordSubcomponent extends AndroidInjector<UpdatePasswordFragmentV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<UpdatePasswordFragmentV4> { }
}
