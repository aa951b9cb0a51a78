/*
 * Member injector for RoomsRatesFragmentV4 along with its nested factory, which takes the fragment
 * and returns its injector.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.RoomsRatesFragmentV4;
import dagger.android.AndroidInjector;

public interface RoomsRatesFragmentSubcomponent extends AndroidInjector<RoomsRatesFragmentV4> {
    interface RoomsRatesFragmentSubcomponentFactory extends AndroidInjector.Factory<RoomsRatesFragmentV4>{}
}
