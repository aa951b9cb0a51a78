/*
 * Declares the member injector for PastStayCreditRequestFragmentV4 and a factory that creates it
 * from a fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.PastStayCreditRequestFragmentV4;
import dagger.android.AndroidInjector;

public interface PastStayCreditRequestSubcomponent extends AndroidInjector<PastStayCreditRequestFragmentV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<PastStayCreditRequestFragmentV4> { }
}
