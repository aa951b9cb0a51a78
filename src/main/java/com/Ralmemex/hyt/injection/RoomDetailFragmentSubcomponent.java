/*
 * Injector for RoomDetailFragmentV4 and the nested factory that produces one bound to a given
 * fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.RoomDetailFragmentV4;
import dagger.android.AndroidInjector;

public interface RoomDetailFragmentSubcomponent extends AndroidInjector<RoomDetailFragmentV4> {
    interface RoomDetailFragmentSubcomponentFactory extends AndroidInjector.Factory<RoomDetailFragmentV4>{}
}
