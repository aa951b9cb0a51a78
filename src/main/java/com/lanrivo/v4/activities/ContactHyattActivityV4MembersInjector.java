/*
 * One static setter that puts a ContactRouter into the given activity's contactFeatureNavigator
 * field.
 */
package com.lanrivo.v4.activities;

import app.navigation.ContactRouter;

public final class ContactHyattActivityV4MembersInjector {
  public static void injectContactRepository(
      ContactHyattActivityV4 instance, ContactRouter contactFeatureNavigator) {
    instance.contactFeatureNavigator = contactFeatureNavigator;
  }
}
