/*
 * Declares the member injector for PastStayListFragmentV4 and a factory that builds it from a
 * fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.PastStayListFragmentV4;
import dagger.android.AndroidInjector;

public interface PastStayListSubcomponent extends AndroidInjector<PastStayListFragmentV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<PastStayListFragmentV4> { }
}
