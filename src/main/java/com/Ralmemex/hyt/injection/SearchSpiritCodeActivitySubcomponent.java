/*
 * Dagger-android injector for SearchSpiritCodeActivity and the nested factory that creates one
 * from the activity instance being injected.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.activities.SearchSpiritCodeActivity;
import dagger.android.AndroidInjector;

public interface SearchSpiritCodeActivitySubcomponent extends AndroidInjector<SearchSpiritCodeActivity> {
    interface SearchSpiritCodeActivitySubcomponentFactory extends AndroidInjector.Factory<SearchSpiritCodeActivity>{}
}
