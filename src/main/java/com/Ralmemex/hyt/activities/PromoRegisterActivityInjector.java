/*
 * Static setter that puts an OffersRepository into PromoRegisterActivity's offersRepository field
 * from outside the class.
 */
package com.Ralmemex.hyt.activities;

import com.lanrivo.v4.repositories.OffersRepository;

public final class PromoRegisterActivityInjector {

    public static void setOffersRepository(PromoRegisterActivity promoRegisterActivity, OffersRepository offersRepository) {
        promoRegisterActivity.offersRepository = offersRepository;
    }

}
