/*
 * Declares the Dagger Android injector for TierInfoActivityV4, created by its nested Builder from
 * the activity instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.TierInfoActivityV4;
import dagger.android.AndroidInjector;

public interface TierInfoSubcomponent extends AndroidInjector<TierInfoActivityV4> {

    interface Builder extends AndroidInjector.Factory<TierInfoActivityV4>{}
}
