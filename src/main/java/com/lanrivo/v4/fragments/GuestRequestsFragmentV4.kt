/*
 * Shows a property's request categories as an expandable list, with a header counting the guest's
 * own requests and a footer contact button. onCreate reads the stay from arguments and builds the
 * adapter over the shared categories list. onCreateView binds the views and starts the category
 * request, which also starts the my-requests request when a rate code exists. Header and item taps
 * become Bundles naming a target fragment, handed to the host's BundleCallback. After the host
 * sets backConfirmed, onStart reloads my requests once.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.restservice.ApiResponseHandler
import com.Ralmemex.hyt.restservice.HotelItemApi
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.restservice.model.categoryitem.Category
import com.Ralmemex.hyt.restservice.model.categoryitem.CategoryItemsResponse
import com.Ralmemex.hyt.restservice.model.categoryitem.Item
import com.Ralmemex.hyt.restservice.model.categoryitem.ItemRequest
import com.Ralmemex.hyt.utils.CicoErrorHelper
import com.Ralmemex.hyt.utils.SearchParams
import app.ui.base.ScreenHost as BaseActivityI
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.ContactHyattActivityV4
import com.lanrivo.v4.activities.GuestRequestsActivityV4
import com.lanrivo.v4.adapters.RequestCategoryAdapter
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.models.stay.StayViewInfo

class GuestRequestsFragmentV4 : BaseFragment(), RequestCategoryAdapter.ChildItemListener {
    private var stayViewInfo: StayViewInfo? = null
    private var listener: BundleCallback? = null
    /**
     * Position passed with the last tapped item; onStart later uses it as the group index to
     * collapse. It stays null until an item is tapped.
     */
    private var selectedPosition: Int? = null
    /**
     * Filled once in trackPageView and reused by the header click event, so that event carries the
     * same page-view values.
     */
    private val params = HashMap<String, Any?>()
    /**
     * The adapter holds this same list. fetchCategories clears and refills it in place and then
     * notifies the adapter, so the list must never be reassigned.
     */
    private val categories = ArrayList<Category>()

    private val myRequests = ArrayList<ItemRequest>()
    lateinit var headerView: View
    lateinit var headRl: RelativeLayout
    private var requestCount = 0
    private var adapter: RequestCategoryAdapter? = null
    lateinit var requestLv: ExpandableListView
    lateinit var tvCount: TextView
    lateinit var contactBt: MaterialButton

    /**
     * Issues the category request and, right after it without waiting, the my-requests request
     * when a rate code is present. Both need stayViewInfo set and the views from onCreateView
     * bound.
     */
    private fun fetchCategories() {
        val responseHandler = object : ApiResponseHandler<CategoryItemsResponse>() {
            override fun onSuccess(response: CategoryItemsResponse?) {
                if (response != null) {
                    HyattAppStateManager.getInstance().putCategoryItem(stayViewInfo!!.propertyContactInfo, response)
                    val categoryList = response.categories
                    val items = response.items
                    // Indexes items by code; if two items share a code, the later one wins.
                    val itemMap = HashMap<String, Item>().apply {
                        for (item in items) {
                            this[item.code] = item
                        }
                    }
                    val size = categoryList.size
                    // Resolves each category's item_codes to Items in code order and drops codes
                    // with no matching item. For example, codes [A, X, B] with items A and B give
                    // itemList [A, B].
                    for (i in 0 until size) {
                        val dataX = categoryList[i]
                        val codes = dataX.item_codes
                        val dataList = java.util.ArrayList<Item>()
                        for (code in codes) {
                            val item = itemMap[code]
                            item?.let { dataList.add(it) }
                        }
                        dataX.itemList = dataList
                    }
                    categories.clear()
                    categories.addAll(categoryList)
                    adapter!!.notifyDataSetChanged()
                }
            }

            override fun handleError(error: HyattError?): Boolean {
                return false
            }

            override fun onStart() {
                dismissLoadingDialog()
            }

            override fun onFinish() {
                showLoadingDialog()
            }
        }
        HotelItemApi.getCategoryItems(
            stayViewInfo!!.propertyContactInfo,
            responseHandler,
            TAG
        )
        if (stayViewInfo!!.reservationRateCode != null) fetchMyRequests()
    }

    /**
     * Removing the header first lets this run repeatedly without stacking headers. The header is
     * put back only when at least one request comes back, so a response with zero requests leaves
     * the list without a header.
     */
    private fun fetchMyRequests() {
        requestLv.removeHeaderView(headerView)
        val responseHandler = object : ApiResponseHandler<Array<ItemRequest>>() {
            override fun onSuccess(response: Array<ItemRequest>) {
                val requests = ArrayList(response.toList())
                myRequests.clear()
                myRequests.addAll(requests)
                requestCount = myRequests.size
                tvCount.text = requestCount.toString()
                if (requestCount > 0) {
                    headerView.visibility = View.VISIBLE
                    requestLv.addHeaderView(headerView)
                }
            }

            override fun handleError(error: HyattError?): Boolean {
              return true
            }

            override fun onStart() {
                dismissLoadingDialog()
            }

            override fun onFinish() {
                showLoadingDialog()
            }
        }
        HotelItemApi.getStayItems(
            stayViewInfo!!.propertyContactInfo,
            stayViewInfo!!.reservationRateCode,
            responseHandler,
            TAG
        )
    }

    private fun trackPageView() {
        stayViewInfo?.let {
            params["page_name"] = "Requests:MobileApp"
            params["spirit_code"] = it.propertyContactInfo
            params["location_id"] = SearchParams.currentLocation()
            SearchParams.addReservationDates(params, it.reservationInfo)
            params["language_id"] = LocaleManager.getCurrentLanguageTag()
            params["opera_status"] = it.reservationInfo.displayStatus()
            params["gp_number"] = myAccountInfo?.getGpNumber()
            params["gp_level"] = myAccountInfo?.getTierLetter()
            hyattAnalyticsManager.trackPage(params)
        }
    }

    /**
     * Must run after onCreateView has bound the views. The adapter is attached only after the
     * header and footer were added to the list.
     */
    private fun setupListeners() {
        // Sends the host a Bundle naming MyRequestsFragment, carrying the current request list and
        // spirit code. A listener must be attached at this point.
        headRl.setOnClickListener {
            val arg = Bundle()
            arg.putString(
                "target_fragment_name",
                MyRequestsFragment::class.java.name
            )
            arg.putSerializable("my_requests", myRequests)
            arg.putString("spiritCode", stayViewInfo!!.propertyContactInfo)
            listener!!.onResult(arg)
            hyattAnalyticsManager.trackEvent("my_requests", params)

        }
        contactBt.setOnClickListener {
            startActivity(
                ContactHyattActivityV4.createIntent(context!!))
        }
        requestLv.setAdapter(adapter)
        // Consuming every group click keeps categories from toggling on tap.
        requestLv.setOnGroupClickListener(GroupClickConsumer)
    }

    /**
     * Stores the position for onStart and asks the host to show RequestDetailFragment for the item
     * and stay. If no listener is attached, the request is dropped.
     */
    override fun onChildClick(item: Item, position: Int) {
        selectedPosition = position
        val arg = Bundle()
        arg.putString(
            "target_fragment_name",
            RequestDetailFragment::class.java.name
        )
        arg.putSerializable("item", item)
        arg.putSerializable("stayViewInfo", stayViewInfo)
        listener?.onResult(arg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments exist, they must hold a StayViewInfo under stayViewInfo; otherwise the
        // non-null cast throws.
        arguments?.let {
            stayViewInfo = it.getSerializable("stayViewInfo") as StayViewInfo
        }
        // Created before any view exists so that fetchCategories can notify it. It wraps the
        // categories list, which is still empty here.
        adapter = RequestCategoryAdapter(categories, this)
        trackPageView()
    }

    /**
     * The host activity must be a ScreenHost, or the casts below throw.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as BaseActivityI).setBottomNavVisible(false)
        (activity as BaseActivityI).setToolbarVisible(true)
        (activity as BaseActivityI).setToolbarTitle(getString(R.string.request))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_v4_guest_request, container, false)
        headerView = inflater.inflate(R.layout.request_header_view, null)
        val footerView = inflater.inflate(R.layout.request_footer_view, null)

        contactBt = footerView.findViewById(R.id.bt_contact)
        headRl =  headerView.findViewById(R.id.rl_head)
        tvCount = headerView.findViewById(R.id.tvCount)
        requestLv =view.findViewById(R.id.elv_request)

        // Header and footer are added before setAdapter runs in setupListeners, because older
        // ListView versions reject header views added after an adapter is set.
        requestLv.addHeaderView(headerView)
        requestLv.addFooterView(footerView)
        // fetchCategories may call fetchMyRequests, which uses requestLv and headerView, so the
        // lookups above must come first.
        fetchCategories()
        setupListeners()
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as BundleCallback?
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Acts only for a GuestRequestsActivityV4 host whose backConfirmed flag is set. It collapses
     * the remembered group if that index is still in range, reloads my requests, then clears the
     * flag so later starts do not reload. For example, selectedPosition 3 with 2 groups skips the
     * collapse but still reloads.
     */
    override fun onStart() {
        super.onStart()
        val myRequestsActivity = activity
        if (myRequestsActivity is GuestRequestsActivityV4) {
            if (myRequestsActivity.backConfirmed) {
                selectedPosition?.let {
                    if (adapter?.let { adapter -> adapter.groupCount > it } == true)
                        requestLv.collapseGroup(it)
                }
              fetchMyRequests()
                myRequestsActivity.backConfirmed = false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CicoErrorHelper.logMessage(TAG)
    }

    companion object factory {
        private val TAG: String = GuestRequestsFragmentV4::class.java.name

        fun newInstance(args: Bundle?): GuestRequestsFragmentV4 {
            val fragment = GuestRequestsFragmentV4()
            fragment.arguments = args
            return fragment
        }
    }
}
