/*
 * Declares the member injector for EditUserNameFragmentV4 and a factory that builds it from a
 * fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.EditUserNameFragmentV4;
import dagger.android.AndroidInjector;

public interface EditUserNameSubcomponent extends AndroidInjector<EditUserNameFragmentV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<EditUserNameFragmentV4> { }
}
