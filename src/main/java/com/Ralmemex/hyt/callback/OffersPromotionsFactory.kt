package com.Ralmemex.hyt.callback

import androidx.fragment.app.Fragment

/**
 * Makes the offers and promotions screen for the main screen's menu.
 */
class OffersPromotionsFactory {

    fun create(): Fragment = OffersPromotionsFragment.newInstance()

    companion object {
        @JvmField
        val factory = OffersPromotionsFactory()
    }
}
