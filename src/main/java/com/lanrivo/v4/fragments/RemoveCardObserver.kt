/*
 * Drives PaymentCardsFragment from the view model's card-removal state. Loading shows the loading
 * dialog and Idle hides it and reloads the card list. Error hides it and shows the remove-card
 * error text with the error's message, and Success is ignored.
 */
package com.lanrivo.v4.fragments

import androidx.lifecycle.Observer
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.resources.StringIds2
import com.lanrivo.v4.viewmodels.FetchResult
import com.lanrivo.v4.viewmodels.PaymentFragmentViewModelV4

internal class RemoveCardObserver(
	private val viewModel: PaymentFragmentViewModelV4,
	private val fragment: PaymentCardsFragment
) : Observer<FetchResult<Any>> {

	override fun onChanged(it: FetchResult<Any>) {
		when (it) {
			is FetchResult.Success -> {}
			is FetchResult.Idle -> {
				fragment.dismissLoadingDialog()
				viewModel.getCreditCardsList()
			}
			is FetchResult.Loading -> {
				fragment.showLoadingDialog()
			}
			is FetchResult.Error -> {
				fragment.dismissLoadingDialog()
				FormatUtils.showDialog(
					fragment.context,
					"",
					fragment.getString(StringIds2.remove_card_error_msg),
					it.hyattError?.message.orEmpty(),
					false
				)
			}
		}
	}

}
