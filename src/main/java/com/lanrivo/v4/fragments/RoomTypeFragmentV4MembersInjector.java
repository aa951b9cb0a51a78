/*
 * Sets RoomTypeFragmentV4's propertyRepository field from the given PropertyV4Repository,
 * overwriting any earlier value without checks.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class RoomTypeFragmentV4MembersInjector {
  public static void injectPropertyRepository(RoomTypeFragmentV4 instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }
}
