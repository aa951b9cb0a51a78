/*
 * Sets the field by plain assignment from Java, so propertyRepository must stay visible outside
 * its class for this to compile.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.repositories.PropertyV4Repository;

/**
 * Fills AttractionsOverviewFragment's propertyRepository.
 */
public final class AttractionsOverviewFragmentInjector {
  public static void injectPropertyV4Repository(AttractionsOverviewFragment instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }
}
