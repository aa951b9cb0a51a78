/*
 * Sets the gson field of an existing NavigationViewModel, replacing any value it held before.
 */
package com.lanrivo.v4.viewmodels;

import com.google.gson.Gson;

public final class GsonFieldInjector {
  public static void injectGson(NavigationViewModel instance, Gson gson) {
    instance.gson = gson;
  }
}
