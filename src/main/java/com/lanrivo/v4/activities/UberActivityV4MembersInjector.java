/*
 * One static setter that puts a ServiceFactory into the activity's myStaysUtilsFactory field.
 */
package com.lanrivo.v4.activities;

import com.Ralmemex.hyt.utils.ServiceFactory;

public final class UberActivityV4MembersInjector {
  public static void injectAppUtils(
      UberActivityV4 instance, ServiceFactory staysUtilsFactory) {
    instance.myStaysUtilsFactory = staysUtilsFactory;
  }
}
