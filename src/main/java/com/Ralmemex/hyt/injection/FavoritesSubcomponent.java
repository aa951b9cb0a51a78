/*
 * Declares the member injector for FavoritesFragmentV4 and a factory that builds it from a
 * fragment instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.FavoritesFragmentV4;
import dagger.android.AndroidInjector;

public interface FavoritesSubcomponent extends AndroidInjector<FavoritesFragmentV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<FavoritesFragmentV4> { }
}
