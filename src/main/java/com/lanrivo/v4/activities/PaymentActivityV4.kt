/*
 * Opens a list of payment cards. The companion factory stores the card list under
 * "KEY_CREDIT_CARD_LIST", and onCreate passes all intent extras, that list included, to the cards
 * fragment on first creation.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanrivo.v4.fragments.BaseFragment
import com.lanrivo.v4.fragments.PaymentCardsFragment
import com.lanrivo.v4.models.member.CreditCard

class PaymentActivityV4 : BaseActivityV42() {

    /**
     * Back calls onBeforeDisplay on the current fragment, cast to BaseFragment, before the default
     * back step.
     */
    override fun onBackPressed() {
        (getCurrentFragment() as BaseFragment).onBeforeDisplay()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            showFragment(PaymentCardsFragment.newInstance(intent.extras), false, 0)
        }
    }

    // Builds the intent that opens this screen
    companion object PaymentIntentFactory {
        fun createIntent(context: Context, creditCardList: ArrayList<CreditCard>): Intent {
            val intent = Intent(context, PaymentActivityV4::class.java)
            intent.putExtra("KEY_CREDIT_CARD_LIST", creditCardList)
            return intent
        }
    }
}
