/*
 * Shows the saved credit cards in a vertical list and lets the user start adding one. Cards come
 * first from the fragment arguments in onCreate and later from the view model's card-list state.
 * That state refills the shared cards list the adapter was built on, then notifies the adapter. A
 * success on the supported-cards state opens CreditCardActivityV4 for a result, and an OK return
 * reloads the card list. The view model and all observers are set up in onCreate, before
 * onViewCreated uses them.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.mapper.LayoutIds
import app.binding.mapper.ViewIds
import com.Ralmemex.toolbar.base.BaseActivityI
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.resources.ColorResources
import com.Ralmemex.resources.StringIds2
import com.lanrivo.v4.activities.CreditCardActivityV4
import com.lanrivo.v4.adapters.CreditCardAdapter
import com.lanrivo.v4.analytics.PaymentAnalytics
import com.lanrivo.v4.models.member.CreditCard
import com.lanrivo.v4.models.member.SupportCard
import com.lanrivo.v4.utils.orEmpty
import com.lanrivo.v4.viewmodels.FetchResult
import com.lanrivo.v4.viewmodels.PaymentFragmentViewModelV4

class PaymentCardsFragment : BaseFragment() {

	/**
	 * Assigned in onCreate through ViewModelProvider with this fragment as owner, so the adapter,
	 * the observers and the click handler all share one instance.
	 */
	lateinit var paymentFragmentViewModelV4: PaymentFragmentViewModelV4
	lateinit var paymentScreenAnalyticsControllerV4: PaymentAnalytics

	/**
	 * One list instance is handed to CreditCardAdapter and is cleared and refilled in place, never
	 * replaced, so the adapter sees the current cards after notifyDataSetChanged.
	 */
	private val cards = ArrayList<CreditCard>()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(LayoutIds.fragment_v4_payment, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		((activity as BaseActivityI).setBottomNavVisible(false))
		((activity as BaseActivityI).setToolbarVisible(true))
		((activity as BaseActivityI).setToolbarTitle(getString(StringIds2.payment)))

		// The divider is added only when the drawable resolves; a null drawable leaves the list
		// without dividers.
		ContextCompat.getDrawable(requireContext(), ColorResources.divider_grey)?.also {
			DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).also { decoration ->
				decoration.setDrawable(it)
				requireView()
						.findViewById<RecyclerView>(ViewIds.recyclerView)
						.addItemDecoration(decoration)
			}
		}

		requireView()
				.findViewById<RecyclerView>(ViewIds.recyclerView).apply {
					layoutManager = LinearLayoutManager(
						this.context, LinearLayoutManager.VERTICAL, false
					)
					adapter = CreditCardAdapter(cards, paymentFragmentViewModelV4)
				}.also { listView ->
					requireView().findViewById<ConstraintLayout>(ViewIds.addCard).setOnClickListener {
						paymentScreenAnalyticsControllerV4.trackAddACard()
						// This only requests data; the card screen is opened later by the
						// supportCardsState observer when its result succeeds.
						paymentFragmentViewModelV4.getAcceptedCardTypes()
					}
				}

		// When this request's state turns Idle, the observer below redraws the list.
		paymentFragmentViewModelV4.getCardsTypesAndNames()
		// Runs once the argument cards are loaded, so opening with three cards hides the add row
		// at once.
		updateAddCardVisibility()
	}

	private fun updateAddCardVisibility() {
		// The add button is only offered while fewer than three cards are saved
		if (cards.size < 3) {
			requireView().findViewById<ConstraintLayout>(ViewIds.addCard).visibility = View.VISIBLE
		} else {
			requireView().findViewById<ConstraintLayout>(ViewIds.addCard).visibility = View.GONE
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onBeforeDisplay() {
		super.onBeforeDisplay()
		paymentScreenAnalyticsControllerV4.trackTapBack()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only the request started from the supported-cards observer is handled; any other code,
		// or a cancelled result, leaves the list as it is.
		if (resultCode == Activity.RESULT_OK && requestCode == SUPPORT_CC_LIST_REQUEST) {
			paymentFragmentViewModelV4.getCreditCardsList()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		paymentFragmentViewModelV4 = ViewModelProvider(
			this,
			viewModelFactory
		).get(PaymentFragmentViewModelV4::class.java)

		// Without arguments or the key, cards stays empty until the view model delivers a list.
		arguments?.also { bundle ->
			bundle.getSerializable("KEY_CREDIT_CARD_LIST")?.also {
				cards.clear()
				cards.addAll(it as ArrayList<CreditCard>)
			}
		}
		paymentScreenAnalyticsControllerV4.trackPageView()
		// Observers are bound to the fragment's own lifecycle and registered once here, not per
		// view creation.
		observeViewModel()
	}

	private fun showCardsError(error: FetchResult.Error) {
		dismissLoadingDialog()
		// The error's own message falls back through orEmpty when the error or its message is
		// null.
		FormatUtils.showDialog(
			context,
			"",
			getString(StringIds2.get_cc_list_err_msg),
			error.hyattError?.message.orEmpty(),
			false
		)
	}

	private fun observeViewModel() {
		paymentFragmentViewModelV4.creditCardsState.observe(this, Observer {
			when (it) {
				is FetchResult.Success -> {
					dismissLoadingDialog()

					cards.clear()
					// Refilling the same list keeps the adapter's reference valid.
					cards.addAll(it.result as ArrayList<CreditCard>)

					// The add row is rechecked after each refill, e.g. going from two cards to
					// three hides it.
					updateAddCardVisibility()

					requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter?.notifyDataSetChanged()
				}
				is FetchResult.Error -> {
					showCardsError(it)
				}
				is FetchResult.Loading -> {
					showLoadingDialog()
				}
				FetchResult.Idle -> {}
			}
		})

		// Both observer classes reload the card list when their state turns Idle, and that reload
		// comes back through creditCardsState above.
		paymentFragmentViewModelV4.preferredCardState.observe(this, AddCardObserver(paymentFragmentViewModelV4, this))
		paymentFragmentViewModelV4.cardRemovalState.observe(this, RemoveCardObserver(paymentFragmentViewModelV4, this))

		paymentFragmentViewModelV4.supportCardsState.observe(this, Observer {
			when (it) {
				is FetchResult.Success -> {
					dismissLoadingDialog()
					// The request code lets onActivityResult recognise this screen's return and
					// reload the cards.
					startActivityForResult(
						CreditCardActivityV4.createIntent(
							requireContext(),
							it.result as ArrayList<SupportCard>,
							null,
							"",
							AddCreditCardFragmentV4::class.java.simpleName,
							true
						), SUPPORT_CC_LIST_REQUEST
					)
				}
				is FetchResult.Error -> {
					showCardsError(it)
				}
				is FetchResult.Loading -> {
					showLoadingDialog()
				}
				FetchResult.Idle -> {}
			}
		})

		paymentFragmentViewModelV4.cardTypesAndNamesState.observe(this, Observer {
			// Only Idle triggers a redraw of the existing rows; the cards list itself is not
			// touched here.
			if (it is FetchResult.Idle) {
				requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter?.notifyDataSetChanged()
			}
		})
	}

	companion object {
		/**
		 * The bundle set here is read back in onCreate under KEY_CREDIT_CARD_LIST.
		 */
		fun newInstance(bundle: Bundle?) = PaymentCardsFragment().apply {
			arguments = bundle.orEmpty()
		}

		/**
		 * This is the request code matched in onActivityResult.
		 */
		private const val SUPPORT_CC_LIST_REQUEST = 410


	}
}
