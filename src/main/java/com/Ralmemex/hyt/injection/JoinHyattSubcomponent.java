/*
 * Declares the Dagger Android injector for JoinHyattActivityV4, created by its nested Builder from
 * the activity instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.JoinHyattActivityV4;
import dagger.android.AndroidInjector;

public interface JoinHyattSubcomponent extends AndroidInjector<JoinHyattActivityV4> {

    interface Builder extends AndroidInjector.Factory<JoinHyattActivityV4>{}
}
