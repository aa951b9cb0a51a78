/*
 * Assigns the given MobileKeyApi straight into the Salto service's client field, replacing earlier
 * values.
 */
package com.Ralmemex.hyt.mobilekey.Salto;

import com.lanrivo.v4.network.addons.MobileKeyApi;

public final class SaltoMobileKeyServiceInjector {

    public static void setRestClient(SaltoMobileKeyService instance, MobileKeyApi param) {
        instance.mobileKeysRetrofitService = param;
    }
}
