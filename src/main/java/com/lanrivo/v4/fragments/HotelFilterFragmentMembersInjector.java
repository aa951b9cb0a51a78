/*
 * Writes the given ServiceFactory directly into HotelFilterFragment's helper field.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.utils.ServiceFactory;

public final class HotelFilterFragmentMembersInjector {
  public static void injectHelper(HotelFilterFragment instance, ServiceFactory helper) {
    instance.helper = helper;
  }
}
