/*
 * Assigns a PropertyV4Repository to the propertyRepository field of a MeetingEventsFragmentV4,
 * with no null check.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class MeetingEventsFragmentV4Injector {
  public static void injectPropertyV4Repository(MeetingEventsFragmentV4 instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }
}
