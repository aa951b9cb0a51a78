/*
 * Fills the deviceLogRetrofitService and gson fields of a DeviceLoggingService from supplied
 * objects, with one unchecked assignment per static method, in any order.
 */
package com.lanrivo.v4.logging;

import com.google.gson.Gson;
import com.lanrivo.v4.network.addons.DeviceLoggerService;

public final class DeviceLoggingInjector {
  public static void injectLogApi(DeviceLoggingService instance, DeviceLoggerService logApi) {
    instance.deviceLogRetrofitService = logApi;
  }

  public static void injectGson(DeviceLoggingService instance, Gson gson) {
    instance.gson = gson;
  }
}
