/*
 * Sets the propertyRepository field of AttractionsDetailFragmentV4 from the given
 * PropertyV4Repository, overwriting any earlier value.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class AttractionsDetailFragmentV4MembersInjector {
  public static void injectPropertyRepository(AttractionsDetailFragmentV4 instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }
}
