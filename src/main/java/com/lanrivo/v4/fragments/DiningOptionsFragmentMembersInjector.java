/*
 * Gives DiningOptionsFragment its PropertyV4Repository by setting the propertyRepository field
 * directly, with no validation of the argument.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class DiningOptionsFragmentMembersInjector {
  public static void injectPropertyRepository(DiningOptionsFragment instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }
}
