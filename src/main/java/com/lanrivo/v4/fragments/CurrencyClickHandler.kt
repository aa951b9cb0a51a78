/*
 * Handles a tap on the room price's currency control by loading currencies inside the fragment's
 * view-lifecycle coroutine scope, with a loading dialog shown during the request. On success it
 * opens a single-choice picker that lists each currency description and marks the current
 * selection. On failure it passes the API error to the fragment's currency error handler. The
 * handler keeps no state of its own and works only through the fragment's repository and helpers.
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

class CurrencyClickHandler(private val fragment: GuestInformationFragmentV4) : RoomPriceView.OnCurrencyClickListener {
    override fun onClick(view: View) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.showLoadingDialog()
            val result = fragment.currencyRepository.requestCurrencies()
            fragment.dismissLoadingDialog()

            if (result is ApiResult.Success) {
                val currencies = ArrayList(fragment.currencyRepository.currencies.map { it.description })
                val intent = SingleChoicePickerActivityV4.createIntentWithTitle(
                    fragment.requireContext(),
                    fragment.getString(R.string.change_currency_title),
                    currencies,
                    fragment.currencyRepository.getSelectedCurrencyName()
                )
                // Request code 100 is how the fragment's onActivityResult tells this picker's
                // result apart from other results.
                fragment.startActivityForResult(intent, 100)
            } else {
                fragment.currencyErrorHandler.showConversionError(result.getApiErrorOrNull()?.toDto(), fragment.context)
            }
        }
    }
}
