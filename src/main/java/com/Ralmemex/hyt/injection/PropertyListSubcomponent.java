/*
 * Declares the member injector for PropertyListFragmentV4 and a factory that builds it from a
 * fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.PropertyListFragmentV4;
import dagger.android.AndroidInjector;

public interface PropertyListSubcomponent extends AndroidInjector<PropertyListFragmentV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<PropertyListFragmentV4> { }
}
