/*
 * Declares the Dagger Android injector for CICOCheckInActivityV4; Builder is its factory, taking
 * the activity to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.CICOCheckInActivityV4;
import dagger.android.AndroidInjector;

public interface CICOCheckInSubcomponent extends AndroidInjector<CICOCheckInActivityV4> {

    interface Builder extends AndroidInjector.Factory<CICOCheckInActivityV4>{}
}
