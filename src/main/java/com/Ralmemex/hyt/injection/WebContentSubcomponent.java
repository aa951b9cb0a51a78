/*
 * Declares the Dagger Android injector for WebContentFragment, created by its nested Builder from
 * the fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.WebContentFragment;
import dagger.android.AndroidInjector;

public interface WebContentSubcomponent extends AndroidInjector<WebContentFragment> {

    interface Builder extends AndroidInjector.Factory<WebContentFragment>{}
}
