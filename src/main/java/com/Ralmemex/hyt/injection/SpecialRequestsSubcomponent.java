/*
 * Declares the Dagger Android injector for SpecialRequestsActivityV4; Builder is its factory,
 * taking the activity to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.SpecialRequestsActivityV4;
import dagger.android.AndroidInjector;

public interface SpecialRequestsSubcomponent extends AndroidInjector<SpecialRequestsActivityV4> {

    interface Builder extends AndroidInjector.Factory<SpecialRequestsActivityV4>{}
}
