/*
 * Assigns the REST client and the Gson instance straight into a usage service's fields, each
 * setter overwriting the old value.
 */
package com.Ralmemex.hyt.mobilekey.MobileKeyUsage;

import com.google.gson.Gson;
import com.lanrivo.v4.network.addons.MobileKeyApi;

public final class MobileKeyUsageServiceInjector {

    public static void setRestClient(MobileKeyUsageService instance, MobileKeyApi param) {
        instance.mobileKeysRetrofitService = param;
    }

    public static void setGson(MobileKeyUsageService instance, Gson param) {
        instance.gson = param;
    }
}
