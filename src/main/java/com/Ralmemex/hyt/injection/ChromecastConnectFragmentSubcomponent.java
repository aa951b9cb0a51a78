/*
 * Declares the member injector for ChromecastConnectFragmentV4 and the nested factory through
 * which dagger-android creates one per fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.ChromecastConnectFragmentV4;
import dagger.android.AndroidInjector;

public interface ChromecastConnectFragmentSubcomponent extends AndroidInjector<ChromecastConnectFragmentV4> {
    interface ChromecastConnectFragmentSubcomponentFactory extends AndroidInjector.Factory<ChromecastConnectFragmentV4>{}
}
