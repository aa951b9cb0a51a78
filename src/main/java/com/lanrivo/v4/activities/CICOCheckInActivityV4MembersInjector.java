/*
 * Static setters that write a Gson and a ServiceFactory into a CICOCheckInActivityV4; each
 * overwrites its field with whatever value is passed, null included.
 */
package com.lanrivo.v4.activities;

import com.Ralmemex.hyt.utils.ServiceFactory;
import com.google.gson.Gson;

public final class CICOCheckInActivityV4MembersInjector {
  public static void injectGson(CICOCheckInActivityV4 instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectAppUtils(
      CICOCheckInActivityV4 instance, ServiceFactory myStaysUtilsFactory) {
    instance.myStaysUtilsFactory = myStaysUtilsFactory;
  }
}
