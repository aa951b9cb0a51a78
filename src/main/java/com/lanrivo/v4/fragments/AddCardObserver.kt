/*
 * Drives PaymentCardsFragment from the view model's preferred-card state. Loading shows the
 * fragment's loading dialog and Error dismisses it. Idle dismisses it and asks the view model to
 * reload the card list. Success changes nothing.
 */
package com.lanrivo.v4.fragments

import androidx.lifecycle.Observer
import com.lanrivo.v4.viewmodels.FetchResult
import com.lanrivo.v4.viewmodels.PaymentFragmentViewModelV4

internal class AddCardObserver(
	private val viewModel: PaymentFragmentViewModelV4,
	private val fragment: PaymentCardsFragment
) : Observer<FetchResult<Any>> {

    override fun onChanged(it: FetchResult<Any>) {
        when (it) {
            is FetchResult.Success -> {

            }
            is FetchResult.Idle -> {
                fragment.dismissLoadingDialog()
                viewModel.getCreditCardsList()
            }
            is FetchResult.Error -> {
                fragment.dismissLoadingDialog()
            }
            is FetchResult.Loading -> {
                fragment.showLoadingDialog()
            }
        }
    }
}
