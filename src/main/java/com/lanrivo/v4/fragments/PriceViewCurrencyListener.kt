/*
 * Handles a tap on a room price view's currency control by fetching currencies, then opening a
 * single-choice picker or showing an error. It borrows the owning reservation fragment for the
 * repository, loading dialog, error handler and context. All work runs in the fragment's view
 * lifecycle scope, and the picker's answer comes back to the fragment under request code 100.
 */
package com.lanrivo.v4.fragments

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.Ralmemex.hyt.R
import com.lanrivo.v4.activities.SingleChoicePickerActivityV4
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.widgets.RoomPriceView
import kotlinx.coroutines.launch

private class PriceViewCurrencyListener(private val fragment: ReservationDetailsFragmentV4) :
    RoomPriceView.OnCurrencyClickListener {
    override fun onClick(v: View) {
        // The view lifecycle scope cancels this coroutine if the fragment's view is destroyed
        // before the request returns.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.showLoadingDialog()
            val result = fragment.currencyRepository.requestCurrencies()
            // The dialog is dismissed before branching, so it closes on both success and failure.
            fragment.dismissLoadingDialog()

            if (result is ApiResult.Success) {

                val currencies = ArrayList(fragment.currencyRepository.currencies.map { it.description })
                val intent = SingleChoicePickerActivityV4.createIntentWithTitle(
                    fragment.requireContext(),
                    fragment.getString(R.string.change_currency_title),
                    currencies,
                    fragment.currencyRepository.getSelectedCurrencyName()
                )

                // Request code for the currency picker result
                fragment.startActivityForResult(intent, 100)

            } else {
                fragment.currencyErrorHandler.showConversionError(
                    result.getApiErrorOrNull()?.toDto(),
                    fragment.context
                )
            }


        }
    }
}
