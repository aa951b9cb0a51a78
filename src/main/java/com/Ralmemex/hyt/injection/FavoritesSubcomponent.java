package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.FavoritesFragmentV42;
import dagger.android.AndroidInjector;

/**
 * Members-injector for FavoritesFragmentV42, created per fragment through its factory.
 */
public interface FavoritesSubcomponent extends AndroidInjector<FavoritesFragmentV42> {
    interface SubcomponentFactory extends AndroidInjector.Factory<FavoritesFragmentV42> { }
}
