/*
 * Member injector for ChromecastConnectedFragment; the nested factory receives the fragment
 * instance and returns an injector bound to it.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.ChromecastConnectedFragment;
import dagger.android.AndroidInjector;

public interface ChromecastConnectedFragmentSubcomponent extends AndroidInjector<ChromecastConnectedFragment> {
    interface ChromecastConnectedFragmentSubcomponentFactory extends AndroidInjector.Factory<ChromecastConnectedFragment>{}
}
