/*
 * Declares the Dagger Android injector for AddonsConfirmationActivityV4, created through its
 * nested Builder factory for each activity.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.AddonsConfirmationActivityV4;
import dagger.android.AndroidInjector;

public interface AddonsConfirmationSubcomponent extends AndroidInjector<AddonsConfirmationActivityV4> {

    interface Builder extends AndroidInjector.Factory<AddonsConfirmationActivityV4>{}
}
