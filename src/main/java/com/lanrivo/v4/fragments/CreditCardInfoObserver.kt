/*
 * Refills the card text with each new card name, using the last four digits it was given when
 * created.
 */
package com.lanrivo.v4.fragments

import android.widget.TextView
import androidx.lifecycle.Observer
import com.Ralmemex.hyt.R

internal class CreditCardInfoObserver(val lastFourDigits: String, val fragment: CreditCardFragment) : Observer<String> {

    override fun onChanged(t: String) {
        // requireView throws if the fragment has no view.
        fragment.requireView().findViewById<TextView>(R.id.tvCreditCardInfo).text = String.format(fragment.getString(R.string.cico_credit_card_on_file_info), t, lastFourDigits)

    }
}
