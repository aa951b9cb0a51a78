/*
 * Declares the member injector for UpcomingStayListFragmentV4 and a factory that creates it from a
 * fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.UpcomingStayListFragmentV4;
import dagger.android.AndroidInjector;

public interface UpcomingStayListSubcomponent extends AndroidInjector<UpcomingStayListFragmentV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<UpcomingStayListFragmentV4> { }
}
