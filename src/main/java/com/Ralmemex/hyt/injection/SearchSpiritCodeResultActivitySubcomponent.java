/*
 * Member injector for SearchSpiritCodeResultActivity; the nested factory takes that activity
 * instance and returns an injector that fills its dependencies.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.activities.SearchSpiritCodeResultActivity;
import dagger.android.AndroidInjector;

public interface SearchSpiritCodeResultActivitySubcomponent extends AndroidInjector<SearchSpiritCodeResultActivity> {
    interface SearchSpiritCodeResultActivitySubcomponentFactory extends AndroidInjector.Factory<SearchSpiritCodeResultActivity>{}
}
