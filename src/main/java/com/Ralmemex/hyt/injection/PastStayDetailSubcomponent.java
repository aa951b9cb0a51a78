/*
 * Declares the member injector for PastStayDetailFragmentV4 and a factory that creates it from a
 * fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.PastStayDetailFragmentV4;
import dagger.android.AndroidInjector;

public interface PastStayDetailSubcomponent extends AndroidInjector<PastStayDetailFragmentV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<PastStayDetailFragmentV4> { }
}
