/*
 * Assigns the given PropertyV4Repository to DiningDetailFragment's propertyRepository field,
 * replacing whatever reference it held before.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class DiningDetailFragmentMembersInjector {
  public static void injectPropertyRepository(DiningDetailFragment instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }
}
