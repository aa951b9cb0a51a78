/*
 * Writes the given PropertyV4Repository into PropertyInfoFragment's propertyRepository field
 * through a single static assignment.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class PropertyInfoFragmentMembersInjector {
  public static void injectPropertyRepository(PropertyInfoFragment instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }
}
