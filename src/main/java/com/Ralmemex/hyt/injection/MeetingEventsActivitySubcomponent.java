/*
 * Declares the Dagger Android injector for MeetingEventsActivityV4; Builder is its factory, taking
 * the activity to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.activities.MeetingEventsActivityV4;
import dagger.android.AndroidInjector;

public interface MeetingEventsActivitySubcomponent extends AndroidInjector<MeetingEventsActivityV4> {

    interface Builder extends AndroidInjector.Factory<MeetingEventsActivityV4>{}
}
