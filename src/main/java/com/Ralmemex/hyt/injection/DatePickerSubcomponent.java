/*
 * Declares the member injector for DatePickerActivityV4 and a factory that builds it from an
 * activity instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.DatePickerActivityV4;
import dagger.android.AndroidInjector;

public interface DatePickerSubcomponent extends AndroidInjector<DatePickerActivityV4> {
    interface SubcomponentFactory extends AndroidInjector.Factory<DatePickerActivityV4> { }
}
