/*
 * Places the given ServiceFactory into MyRequestsFragment's myStaysUtilsFactory field by direct
 * assignment.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.utils.ServiceFactory;

public final class MyRequestsFragmentMembersInjector {
  public static void injectHelper(MyRequestsFragment instance, ServiceFactory helper) {
    instance.myStaysUtilsFactory = helper;
  }
}
