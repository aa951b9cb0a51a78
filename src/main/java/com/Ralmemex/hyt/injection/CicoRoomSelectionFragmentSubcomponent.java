/*
 * Dagger Android injector for CICORoomSelectionFragmentV4; Dagger creates it through the nested
 * Builder factory.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.CICORoomSelectionFragmentV4;
import dagger.android.AndroidInjector;

public interface CicoRoomSelectionFragmentSubcomponent extends AndroidInjector<CICORoomSelectionFragmentV4> {
    interface Builder extends AndroidInjector.Factory<CICORoomSelectionFragmentV4> {
    }
}
