/*
 * Assigns the given MobileKeyApi straight into the ASSA service's client field, overwriting any
 * earlier value.
 */
package com.Ralmemex.hyt.mobilekey.Assaabloy;

import com.lanrivo.v4.network.addons.MobileKeyApi;

public final class AssaMobileKeyServiceInjector {

    public static void setRestClient(ASSAMobileKeyService instance, MobileKeyApi param) {
        instance.mobileKeysRetrofitService = param;
    }
}
