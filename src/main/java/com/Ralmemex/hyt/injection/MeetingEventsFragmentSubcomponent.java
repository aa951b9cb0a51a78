/*
 * Declares the Dagger Android injector for MeetingEventsFragmentV4; Builder is its factory, taking
 * the fragment to inject.
 */
package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.fragments.MeetingEventsFragmentV4;
import dagger.android.AndroidInjector;

public interface MeetingEventsFragmentSubcomponent extends AndroidInjector<MeetingEventsFragmentV4> {

    interface Builder extends AndroidInjector.Factory<MeetingEventsFragmentV4>{}
}
