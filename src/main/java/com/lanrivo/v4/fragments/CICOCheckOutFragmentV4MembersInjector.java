/*
 * Puts a PropertyV4Repository into CICOCheckOutFragmentV4's propertyRepository field. Repeated
 * calls replace the stored reference.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class CICOCheckOutFragmentV4MembersInjector {
  public static void injectPropertyRepository(CICOCheckOutFragmentV4 instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }
}
