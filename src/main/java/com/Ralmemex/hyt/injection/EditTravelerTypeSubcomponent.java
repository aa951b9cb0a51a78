/*
 * Declares the member injector for EditTravelerTypeFragmentV4 and a factory that creates it from a
 * fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.EditTravelerTypeFragmentV4;
import dagger.android.AndroidInjector;

public interface EditTravelerTypeSubcomponent extends AndroidInjector<EditTravelerTypeFragmentV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<EditTravelerTypeFragmentV4> { }
}
