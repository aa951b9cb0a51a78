/*
 * Supplies FindHotelsFragmentV4 with an OverrideCurrencyCodeResetter and a PropertyV4Repository.
 * Each setter only assigns its matching field, so calling one never affects the other.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.OverrideCurrencyCodeResetter;
import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class FindHotelsFragmentV4MembersInjector {
  public static void injectOverrideCurrencyCodeResetter(FindHotelsFragmentV4 instance,
      OverrideCurrencyCodeResetter overrideCurrencyCodeResetter) {
    instance.overrideCurrencyCodeResetter = overrideCurrencyCodeResetter;
  }

  public static void injectPropertyRepository(FindHotelsFragmentV4 instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }
}
