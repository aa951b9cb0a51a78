/*
 * Shows the offers and promotions fragment on first creation. Callers open the screen through the
 * companion's intent factory, which adds no extras, and the fragment is built without arguments.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.Ralmemex.hyt.callback.OffersPromotionsFragment

class OffersPromotionsActivityV4 : BaseActivityV42() {

    // Builds the intent that opens this screen
    companion object OffersPromotionsIntentFactory {
        fun createIntent(context: Context): Intent {
            return Intent(context, OffersPromotionsActivityV4::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped after recreation so the restored fragment is not shown a second time.
        if (savedInstanceState == null) {
            showFragment(OffersPromotionsFragment.newInstance(), false, 0)
        }
    }
}
