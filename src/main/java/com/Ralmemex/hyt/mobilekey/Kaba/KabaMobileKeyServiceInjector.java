/*
 * Assigns the given MobileKeyApi straight into the Kaba service's client field, replacing earlier
 * values.
 */
package com.Ralmemex.hyt.mobilekey.Kaba;

import com.lanrivo.v4.network.addons.MobileKeyApi;

public final class KabaMobileKeyServiceInjector {

    public static void setRestClient(KABAMobileKeyService instance, MobileKeyApi param) {
        instance.mobileKeysRetrofitService = param;
    }
}
