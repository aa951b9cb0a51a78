/*
 * One static setter that stores a ServiceFactory in a TierInfoActivityV4's myStaysUtilsFactory
 * field.
 */
package com.lanrivo.v4.activities;

import com.Ralmemex.hyt.utils.ServiceFactory;

public final class TierInfoActivityV4MembersInjector {
  public static void injectAppUtils(
      TierInfoActivityV4 instance, ServiceFactory myStaysUtilsFactory) {
    instance.myStaysUtilsFactory = myStaysUtilsFactory;
  }
}
