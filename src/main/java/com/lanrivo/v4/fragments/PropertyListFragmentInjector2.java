package com.lanrivo.v4.fragments;

import com.lanrivo.v4.repositories.PropertyV4Repository;

/**
 * Despite the class name, this fills AttractionsOverviewFragment's propertyRepository.
 */
public final class PropertyListFragmentInjector2 {
  public static void injectPropertyV4Repository(AttractionsOverviewFragment instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }
}
