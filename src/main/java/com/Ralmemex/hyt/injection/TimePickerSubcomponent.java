/*
 * Declares the Dagger Android injector for TimePickerActivityV4; Builder is its factory, taking
 * the activity to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.TimePickerActivityV4;
import dagger.android.AndroidInjector;

public interface TimePickerSubcomponent extends AndroidInjector<TimePickerActivityV4> {

    interface Builder extends AndroidInjector.Factory<TimePickerActivityV4>{}
}
