/*
 * Declares the Dagger Android injector for SearchAndRecentFragmentV4; Builder is its factory,
 * taking the fragment to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.SearchAndRecentFragmentV4;
import dagger.android.AndroidInjector;

public interface SearchAndRecentSubcomponent extends AndroidInjector<SearchAndRecentFragmentV4> {

    interface Builder extends AndroidInjector.Factory<SearchAndRecentFragmentV4>{}
}
