/*
 * Static setters that write an offers repository and a property repository into a
 * RoomChargesActivityV4; each call replaces the previous field value, null included.
 */
package com.lanrivo.v4.activities;

import com.lanrivo.v4.repositories.OffersRepository;
import com.lanrivo.v4.repositories.PropertyV4Repository;

public final class RoomChargesActivityV4MembersInjector {
  public static void injectOffersRepository(
      RoomChargesActivityV4 instance, OffersRepository offersRepository) {
    instance.offersRepository = offersRepository;
  }

  public static void injectPropertyRepository(
      RoomChargesActivityV4 instance, PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }
}
