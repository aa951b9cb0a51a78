/*
 * Assigns the given ServiceFactory directly to WebContentFragment's helper field, without checks.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.utils.ServiceFactory;

public final class WebContentFragmentMembersInjector {
  public static void injectHelper(WebContentFragment instance, ServiceFactory helper) {
    instance.helper = helper;
  }
}
