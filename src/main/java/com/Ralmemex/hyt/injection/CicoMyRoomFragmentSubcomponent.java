/*
 * Dagger Android injector for CicoMyRoomFragment, created through the nested Builder factory
 * interface.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.CicoMyRoomFragment;
import dagger.android.AndroidInjector;

public interface CicoMyRoomFragmentSubcomponent extends AndroidInjector<CicoMyRoomFragment> {
    interface Builder extends AndroidInjector.Factory<CicoMyRoomFragment> {
    }
}
