/*
 * Shows the add-ons a guest picked for review, keeps their running total up to date, and submits
 * them to the reservation. The arguments bundle fills the selection map, the sorted display list
 * and the stay fields in onCreate, before onViewCreated binds the list and the total. Remove and
 * edit callbacks change the map and the list, then recompute the total. Submitting calls the
 * repository in a coroutine, logs analytics, and moves to the reservation details screen or the
 * confirmation screen depending on whether the fragment is in the booking flow.
 */
package com.lanrivo.v4.fragments

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.analytics.trackdata.SelectedAddons
import com.Ralmemex.hyt.repository.AddonsRepository
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.restservice.NetworkErrorMessages as HyattApiMessageUtils
import com.Ralmemex.hyt.restservice.ApiResponseHandler as HyattVolleyResponseListener
import com.Ralmemex.hyt.restservice.model.reservation.AddonsRequestBody
import com.Ralmemex.hyt.restservice.model.reservation.AddonsRequested
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddOnItem
import com.Ralmemex.hyt.restservice.model.upgradereservation.Details
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.Ralmemex.hyt.utils.Utils
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.lanrivo.v4.activities.AddonsConfirmationActivityV4
import com.lanrivo.v4.activities.EditAddonActivityV4
import com.lanrivo.v4.activities.ReservationDetailsActivityV4
import com.lanrivo.v4.adapters.ReviewAdapter
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.widgets.AddonsTaxAndCallViewV4
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Acts as the listener for the review adapter, so remove and edit taps on a row call back into
 * this fragment.
 */
class AddonsReviewFragmentV4 : BaseFragment(), ReviewAdapter.Listener {
	
	/**
	 * Kept after the view is destroyed so onCreateView can return the same inflated view again
	 * instead of inflating a new one.
	 */
	private var rootView: View? = null
	/**
	 * These lateinit fields are set only in onCreate, and only when arguments exist. Arguments are
	 * therefore required, because any later read of an unset field throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var propertyInfo: PropertyInfo
	private lateinit var reviewAdapter: ReviewAdapter
	private lateinit var currencyCode: String
	private lateinit var checkInDate: String
	private lateinit var checkOutDate: String
	private lateinit var confirmationNumber: String
	/**
	 * Sum of the selected add-ons in the item currency, rebuilt from scratch by recalculateTotal
	 * before every display.
	 */
	private var totalPrice = 0.toDouble()
	
	@Inject
	lateinit var addonsRepository: AddonsRepository
	
	@Inject
	lateinit var currencyRepository: CurrencyRepository
	
	@Inject
	lateinit var exchangeRateRepository: ExchangeRateRepository
	
	@Inject
	lateinit var myStaysUtilsFactory: ServiceFactory
	
	/**
	 * Keyed by add-on id, so each add-on appears at most once. This map is what gets priced,
	 * submitted and handed back on back navigation.
	 */
	private var selectedAddons = HashMap<Int, AddOnItem>()
	/**
	 * Ordered copy of the map values that the adapter displays. It must be changed alongside
	 * selectedAddons so that rows and totals match.
	 */
	private var addonList = mutableListOf<AddOnItem>()
	
	// Indicates all the addons selected in this review screen are priced
	private var allPriced = true
	
	/**
	 * Filled once by trackPageView and then sent again with every later remove, edit, back and
	 * submit event.
	 */
	private val analyticsParams: HashMap<String, Any> = HashMap()
	
	/**
	 * Resets and re-sums every time. An ANY item adds price times quantity for each chosen entry,
	 * and any other item adds its own totalPrice. For example, ANY entries of 20x2 and 15x1 plus
	 * another item at 30 give 85. currencyCode is overwritten by each item, so it ends as the code
	 * of the last item the HashMap iterates, or USD if that code is null.
	 */
	private fun recalculateTotal() {
		totalPrice = 0.0
		allPriced = true
		val mIterator = selectedAddons.iterator()
		while (mIterator.hasNext()) {
			val (_, addOnItem) = mIterator.next()
			currencyCode = addOnItem.currencyCode ?: "USD"
			if ("ANY".equals(addOnItem.daysAvailable, ignoreCase = true)) {
				for (addonRequested in addOnItem.multiAddonEntity.selectedList) {
					totalPrice += addonRequested.price * addonRequested.quantity
				}
			} else {
				totalPrice += addOnItem.totalPrice
			}
			if (allPriced && !addOnItem.taxIncluded) {
				allPriced = false
			}
		}
	}
	
	/**
	 * Builds one request line per booked day. An ANY item passes its chosen entries through
	 * unchanged. An ALL item adds one line per detail date, each with quantity 1. Any other item
	 * books only its first detail. Items with no details add nothing. For example, an ALL item
	 * with three dates gives three lines.
	 */
	private fun buildRequestBody(): AddonsRequestBody {
		val addonsRequested: MutableList<AddonsRequested> = ArrayList()
		for ((_, addOnItem) in selectedAddons) {
			if ("ANY".equals(addOnItem.daysAvailable, ignoreCase = true)) {
				addonsRequested.addAll(addOnItem.multiAddonEntity.selectedList)
				continue
			}
			val details = addOnItem.details
			if (CollectionUtils.isNotEmpty(details)) {
				
				// Use the first schedule of the first detail
				var scheduleId = null as Int?
				val schedules = details[0].schedule
				// With no schedules, scheduleId stays null. Every line for this item reuses the
				// same first schedule id, even when the item spans several detail dates.
				if (CollectionUtils.isNotEmpty(schedules)) {
					scheduleId = schedules[0].id
				}
				if ("ALL".equals(addOnItem.daysAvailable, ignoreCase = true)) {
					for (detail in details) {
						addonsRequested.add(
							AddonsRequested(
								detail.date,
								addOnItem.id,
								detail.price,
								1,
								scheduleId
							)
						)
					}
				} else {
					addonsRequested.add(
						AddonsRequested(
							details[0].date, addOnItem.id,
							details[0].price, 1, scheduleId
						)
					)
				}
			}
		}
		return AddonsRequestBody(
			addonsRequested,
			confirmationNumber,
			checkInDate,
			checkOutDate
		)
	}
	
	private fun setupAddonList() {
		val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
		requireView().findViewById<RecyclerView>(ViewIdResources.rv_v4_select_addon).layoutManager =
			layoutManager
		requireView().findViewById<RecyclerView>(ViewIdResources.rv_v4_select_addon).setHasFixedSize(
			true
		)
		// The adapter holds the same addonList instance, so changes made in onActivityResult
		// appear after notifyDataSetChanged.
		reviewAdapter = ReviewAdapter(
			requireContext(),
			addonList,
			Utils.getTimeZone(propertyInfo.location.timezone),
			exchangeRateRepository
		)
		reviewAdapter.setListener(this)
		requireView().findViewById<RecyclerView>(ViewIdResources.rv_v4_select_addon).adapter =
			reviewAdapter
	}
	
	/**
	 * Reads the IS_BOOKING_PAHT flag from the arguments, and is false when there are no arguments.
	 * This flag chooses between the analytics names and the next screen.
	 */
	private val isBookingFlow: Boolean
		get() {
			val bundle = arguments
			return bundle?.getBoolean(
				"IS_BOOKING_PAHT",
				false
			) ?: false
		}

	/**
	 * Must run after onCreate and after updateTotalPrice, because it reads confirmationNumber,
	 * propertyInfo and the currencyCode that recalculateTotal sets.
	 */
	private fun trackPageView() {
		if (isBookingFlow) {
			analyticsParams["page_name"] = "ReviewAddonsBooking:MobileApp"
		} else {
			analyticsParams["page_name"] = "ReviewAddons:MobileApp"
		}
		SearchParams.addLoyaltyParams(analyticsParams)
		analyticsParams["confirmation_number"] = confirmationNumber
		analyticsParams["spirit_code"] = propertyInfo.spiritCode
		analyticsParams["currency_code"] = currencyCode
		analyticsParams["page_type"] = "addons_mobileapp"
	}
	
	/**
	 * Builds the analytics payload with the same ANY, ALL and first-detail rules as
	 * buildRequestBody. Each entry is a JSON string of SelectedAddons, and a final entry carries
	 * only totalPrice. The whole array is then serialized again into the addons parameter.
	 */
	private fun submitAddons() {
		val addonsInfo = JsonArray()
		for ((_, addOnItem) in selectedAddons) {
			if ("ANY".equals(addOnItem.daysAvailable, ignoreCase = true)) {
				for (addonRequested in addOnItem.multiAddonEntity.selectedList) {
					addonsInfo.add(
						Gson().toJson(
							SelectedAddons(
								addonRequested.date ?: "",
								addonRequested.price.toString(),
								addonRequested.quantity.toString(),
								addOnItem.name ?: "",
								addOnItem.currencyCode ?: ""
							)
						)
					)
				}
				continue
			}
			val details: List<Details> = addOnItem.details
			if (CollectionUtils.isNotEmpty(details)) {
				if ("ALL".equals(addOnItem.daysAvailable, ignoreCase = true)) {
					for (detail in details) {
						addonsInfo.add(
							Gson().toJson(
								SelectedAddons(
									detail.date ?: "",
									detail.price.toString(),
									"1",
									addOnItem.name ?: "",
									addOnItem.currencyCode ?: ""
								)
							)
						)
					}
				} else {
					addonsInfo.add(
						Gson().toJson(
							SelectedAddons(
								details[0].date ?: "",
								details[0].price.toString(),
								"1",
								addOnItem.name ?: "",
								addOnItem.currencyCode ?: ""
							)
						)
					)
				}
			}
		}
		addonsInfo.add(
			Gson().toJson(
				SelectedAddons(
					totalPrice = totalPrice
				)
			)
		)
		analyticsParams["addons"] = Gson().toJson(addonsInfo)
		if (isBookingFlow) {
			hyattAnalyticsManager.trackEvent(
				"SubmitAddons",
				analyticsParams
			)
		} else {
			hyattAnalyticsManager.trackEvent(
				"submit_addons",
				analyticsParams
			)
		}
	}
	
	/**
	 * In the booking flow, every argument is passed on to reservation details, including any flag
	 * added after a successful submit. Otherwise the confirmation screen opens with the property's
	 * contact and time zone data. The host activity finishes in both cases.
	 */
	private fun navigateToNextScreen() {
		if (isBookingFlow) {
			val intent = Intent(activity, ReservationDetailsActivityV4::class.java)
			intent.putExtras(arguments!!)
			activity?.startActivity(intent)
			activity?.finish()
		} else {
			AddonsConfirmationActivityV4.launch(
				requireContext(),
				propertyInfo.spiritCode,
				currencyCode,
				confirmationNumber,
				propertyInfo.contactsInfo.phoneNumber,
				propertyInfo.location.timezone
			)
			activity?.finish()
		}
	}
	
	/**
	 * Recomputes the total, converts it to the preferred currency as an amount and currency pair,
	 * and shows the price with an asterisk that depends on allPriced. displayPrice goes to the tax
	 * and call view. The first bind passes the property phone number, and later updates pass null.
	 */
	private fun updateTotalPrice(displayPrice: String?) {
		recalculateTotal()
		val pair = exchangeRateRepository.convertToPreferredCurrency(totalPrice, currencyCode)
		val isSelectedCurrency = currencyRepository.matchesSelectedCurrency(currencyCode)
		requireView().findViewById<TextView>(ViewIdResources.tv_v4_total_price).text = Utils.formatPriceWithAsterisk(pair.first, pair.second, allPriced)
		requireView().findViewById<TextView>(ViewIdResources.tv_v4_currency).text =
			pair.second
		requireView().findViewById<AddonsTaxAndCallViewV4>(ViewIdResources.addon_v4_tax_call_view)
			.bindTaxAndFees(
				allPriced, pair.first, pair.second, isSelectedCurrency, displayPrice
			)
	}
	
	override fun onRemoveAddon(position: Int, addon: AddOnItem) {
		hyattAnalyticsManager.trackEvent(
			"remove",
			analyticsParams
		)
		// Unknown ids are ignored, so a duplicate tap neither recalculates the total nor fails.
		// Only the map changes here, not addonList.
		if (selectedAddons.containsKey(addon.id)) {
			selectedAddons.remove(addon.id)
			updateTotalPrice(null)
		}
	}
	
	/**
	 * Opens the editor with the row position and the item. The edited item comes back through
	 * onActivityResult.
	 */
	override fun onEditAddon(position: Int, addon: AddOnItem) {
		hyattAnalyticsManager.trackEvent(
			"edit",
			analyticsParams
		)
		val intent = Intent(activity, EditAddonActivityV4::class.java)
		intent.putExtra("addon_item_position", position)
		intent.putExtra("addon_item_data", addon)
		startActivityForResult(intent, 111)
	}
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Removes the old row at its index. The edited item is put back at that same index only if
		// it still has chosen entries. Otherwise it is dropped from the map as well, which removes
		// it from the total and from the submission.
		if (resultCode == 111 && data != null) {
			val addOnItem = data.getSerializableExtra("addon_item_data") as AddOnItem
			val index = addonList.indexOf(selectedAddons[addOnItem.id])
			addonList.removeAt(index)
			val addonsList = addOnItem.multiAddonEntity.selectedList
			if (CollectionUtils.isNotEmpty(addonsList)) {
				addonList.add(index, addOnItem)
				selectedAddons[addOnItem.id] = addOnItem
			} else {
				selectedAddons.remove(addOnItem.id)
			}
			reviewAdapter.notifyDataSetChanged()
			updateTotalPrice(null)
		}
	}
	
	override fun onBackPressed(): Boolean {
		hyattAnalyticsManager.trackEvent(
			"back",
			analyticsParams
		)
		// Hands the current selection map back to the screen that opened this one, so removals and
		// edits made here are not lost when going back.
		targetFragment?.let { targetFragment ->
			val bundle = Bundle()
			bundle.putString(
				"target_fragment_name",
				AddonsReviewFragmentV4::class.java.name
			)
			bundle.putSerializable(
				"review_select_addon_map",
				selectedAddons
			)
			if (targetFragment is AddonsFragmentV4) {
				targetFragment.restoreState(bundle)
			} else if (targetFragment is AddOnBookingFragmentV4) {
				targetFragment.restoreSelection(bundle)
			}
		}
		return super.onBackPressed()
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val bundle = arguments
		if (bundle != null) {
			propertyInfo = bundle.getSerializable("property") as PropertyInfo
			checkInDate = bundle.getString("KEY_CHECK_IN_DATE", "")
			checkOutDate = bundle.getString("KEY_CHECK_OUT_DATE", "")
			confirmationNumber = bundle.getString("KEY_CONFIRMATION_NUMBER", "")
			selectedAddons =
				bundle.getSerializable("review_select_addon_map") as HashMap<Int, AddOnItem>
			// Copies the map values and sorts them by ascending id, which gives a stable row order
			// because HashMap order is not defined.
			addonList = ArrayList(selectedAddons.values)
			if (addonList.size > 1) {
				addonList.sortWith { o1: AddOnItem, o2: AddOnItem -> o1.id.compareTo(o2.id) }
			}
		}
	}
	
	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		if (rootView == null) {
			rootView = inflater.inflate(
				LayoutRes.fragment_v4_review_layout,
				container,
				false
			)
		} else {
			// A view can have only one parent, so the reused root view is detached from its old
			// container before it is returned for reattachment.
			val parent = rootView!!.parent as ViewGroup?
			parent?.removeView(rootView)
		}
		return rootView
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().findViewById<MaterialButton>(ViewIdResources.bt_add_to_reservation)
			.setOnClickListener { v: View ->
				submitAddonSelection(
					v
				)
			}
		requireView().findViewById<MaterialButton>(ViewIdResources.bt_cancel)
			.setOnClickListener { activity?.onBackPressed() }
		setupAddonList()
		// The list and the total are bound before trackPageView runs, because the page parameters
		// include the currency found while computing the total.
		updateTotalPrice(propertyInfo.contactsInfo?.phoneNumber)
		trackPageView()
		hyattAnalyticsManager.trackPage(analyticsParams)
	}

	/**
	 * Returns at once when nothing is selected. Because launch does not wait, submitAddons logs
	 * the event with the current totalPrice before the network response arrives.
	 */
	private fun submitAddonSelection(v: View) {
		if (selectedAddons.isEmpty()) {
			return
		}
		viewLifecycleOwner.lifecycleScope.launch {
			showLoadingDialog()
			val requestBody = buildRequestBody()
			val response = addonsRepository.submitAddonsRequest(requestBody)
			dismissLoadingDialog()
			if (response is ApiResult.Failure) {
				// The empty-state message becomes the dialog title only when the error has a code.
				// Without an error DTO, the generic system error text is shown.
				var emptyStateMessage = "" as String
				val errorMessage: String?
				val err = response.error?.toDto()
				errorMessage = if (err != null) {
					if (isNotNullOrEmpty(err.errorCode)) {
						emptyStateMessage  = HyattApiMessageUtils.getEmptyStateMessage(err.errorCode)
					}
					HyattVolleyResponseListener.getErrorText(err)
				} else {
					getString(StringIds2.system_error_message)
				}
				Utils.showDialogWithOptions(
					activity,
					emptyStateMessage,
					errorMessage,
					getString(StringIds2.dialog_ok),
					false,
					false,
					getString(StringIds2.dialog_ok),
					DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
						if (err != null && !"SERVICE_DOWN".equals(
								err.errorCode,
								ignoreCase = true
							)
						) {
							navigateToNextScreen()
						}
						dialog.dismiss()
					}
				)
			} else {
				// On success, listeners are told to refresh upsell add-ons, and the cached upsell
				// data is cleared so later screens reload it.
				LocalBroadcastManager.getInstance(requireContext())
					.sendBroadcast(Intent("com.Ralmemex.hyt.refresh.upsell.addons"))
				MyStaysUtils.clearUpsellCache(myStaysUtilsFactory)
				if (activity != null && isBookingFlow) {
					val bundle = arguments
					if (bundle != null) {
						val addonBundle = Bundle()
						addonBundle.putBoolean(
							"key_booking_addon_to_confirmation",
							true
						)
						// Adding the flag to the arguments bundle itself lets navigateToNextScreen
						// forward it to reservation details through putExtras.
						bundle.putAll(addonBundle)
					}
				}
				navigateToNextScreen()
			}
		}
		submitAddons()
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
	}
}
