/*
 * Declares the dagger-android injector for RoomTypeFragmentV4 and the nested factory used to
 * create it per fragment.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.RoomTypeFragmentV4;
import dagger.android.AndroidInjector;

public interface RoomTypeFragmentSubcomponent extends AndroidInjector<RoomTypeFragmentV4> {
    interface RoomTypeFragmentSubcomponentFactory extends AndroidInjector.Factory<RoomTypeFragmentV4>{}
}
