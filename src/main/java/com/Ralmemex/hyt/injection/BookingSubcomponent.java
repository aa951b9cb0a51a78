/*
 * Declares the Dagger Android injector for BookingActivityV4, created by its nested Builder from
 * the activity instance.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.BookingActivityV4;
import dagger.android.AndroidInjector;

public interface BookingSubcomponent extends AndroidInjector<BookingActivityV4> {

    interface Builder extends AndroidInjector.Factory<BookingActivityV4>{}
}
