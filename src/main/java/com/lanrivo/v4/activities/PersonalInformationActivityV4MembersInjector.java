/*
 * One static setter that stores a ScreenRouter in the activity's accountFeatureNavigator field;
 * the method name mentions a session helper, but that field is the one set.
 */
package com.lanrivo.v4.activities;

import app.navigation.ScreenRouter;

public final class PersonalInformationActivityV4MembersInjector {
  public static void injectSessionHelper(
      PersonalInformationActivityV4 instance, ScreenRouter accountFeatureNavigator) {
    instance.accountFeatureNavigator = accountFeatureNavigator;
  }
}
