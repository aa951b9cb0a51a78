/*
 * Declares the member injector for CICOCheckOutFragmentV4 and a factory that builds it from a
 * fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.CICOCheckOutFragmentV4;
import dagger.android.AndroidInjector;

public interface CicoCheckOutSubcomponent extends AndroidInjector<CICOCheckOutFragmentV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<CICOCheckOutFragmentV4> { }
}
