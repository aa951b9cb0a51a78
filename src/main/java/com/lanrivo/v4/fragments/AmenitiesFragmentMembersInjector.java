/*
 * Assigns a PropertyV4Repository to AmenitiesFragment's propertyRepository field, which must be
 * visible within the package.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class AmenitiesFragmentMembersInjector {
  public static void injectPropertyRepository(AmenitiesFragment instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }
}
