/*
 * Writes a given ServiceFactory straight into the helper field of AccountOverviewFragmentV4.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.utils.ServiceFactory;

public final class AccountOverviewFragmentV4MembersInjector {
  public static void injectHelper(AccountOverviewFragmentV4 instance, ServiceFactory helper) {
    instance.helper = helper;
  }
}
