/*
 * Shows the guest's item requests passed in the arguments and reports a page view to analytics.
 * onAttach rejects host contexts that do not implement BundleCallback. onCreate reads the request
 * list and spiritCode and then tracks the page, so myStaysUtilsFactory must be set before
 * onCreate. onCreateView builds the list once and afterwards reuses the cached rootView. The
 * analytics "issue" value joins the names of the requested items, which are looked up in the
 * session cache under spiritCode.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.restservice.model.categoryitem.ItemRequest
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.adapters.RequestsAdapter
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.models.reservation.ReservationInfo

class MyRequestsFragment : BaseFragment() {



    private var rootView: View? = null
    private var itemRequests: ArrayList<ItemRequest?>? = null

    private var spiritCode: String? = ""

    lateinit var myStaysUtilsFactory: ServiceFactory

    private val analyticsParams = HashMap<String, Any?>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast is only a check. On failure, a new ClassCastException naming the context is
        // thrown and the attach fails.
        try {
            val mListener = context as BundleCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(
                context.toString()
                        + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // If arguments exist but have no "my_requests" entry, the !! throws. The cast to the
            // list type is unchecked.
            itemRequests = arguments!!.getSerializable("my_requests")!! as ArrayList<ItemRequest?>
            spiritCode = arguments!!.getString("spiritCode")
        }

        trackPageView()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        (activity as ScreenHost).setToolbarTitle(getString(StringIds2.my_requests))
        (activity as ScreenHost).setToolbarVisible(true)

        // The root view outlives view recreation. A view can have only one parent, so a reused
        // root is first removed from its old parent; adding it again while still attached would
        // throw IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutRes.fragment_my_requests_v4, container, false)
            val requests = rootView!!.findViewById<RecyclerView>(ViewIdResources.lv_requests)
            // A missing list or spiritCode becomes an empty list or an empty string.
            val requestsAdapter = RequestsAdapter(
                requireContext(),
                itemRequests ?: emptyList<ItemRequest?>(),
                spiritCode ?: ""
            )
            requests.layoutManager = LinearLayoutManager(context)
            requests.adapter = requestsAdapter
        } else {
            (rootView!!.parent as? ViewGroup)?.removeView(rootView)
        }
        return rootView
    }



    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun getItemNameByCode(itemCode: String): String {
        val categoryItem = SessionCache.getInstance().getCategoryItem(spiritCode)


        // Item codes are matched ignoring case. Returns "" when the category, its items or a
        // matching item is missing.
        return categoryItem?.items?.firstOrNull(){it?.code.equals(itemCode, ignoreCase = true)}?.name ?: ""
    }

    /**
     * Joins item names with commas. For codes A and B named "Towels" and "Pillows" the result is
     * "Towels,Pillows". If A has no match, the result is ",Pillows". The result is "" when
     * itemRequests is null, and a null entry or a null item_code throws.
     */
    private fun buildIssueString(): String {
        var items = ""
        if (itemRequests != null) {
            val stringBuffer = StringBuffer()
            for (itemRequest in itemRequests!!) {
                val itemCode = itemRequest!!.item_code!!
                stringBuffer.append(getItemNameByCode(itemCode) + ",")
            }
            if (stringBuffer.isNotEmpty()) {
                // Removes the comma added after the last name.
                stringBuffer.deleteCharAt(stringBuffer.lastIndex)
            }
            items = stringBuffer.toString()
        }
        return items
    }

    /**
     * Fills the shared analytics map with page, location, reservation dates, language, status,
     * account and issue values, then sends it.
     */
    private fun trackPageView() {
        analyticsParams["page_name"] = "MyRequests:MobileApp"
        analyticsParams["spirit_code"] = spiritCode
        analyticsParams["location_id"] = SearchParams.currentLocation()
        // If the stay info is null, reservationInfo is null, and that null is passed to the date
        // and status helpers.
        val response = myStaysUtilsFactory.create().getStayViewInfo()
        val reservationInfo: ReservationInfo? = response?.reservationInfo
        SearchParams.addReservationDates(analyticsParams, reservationInfo)
        analyticsParams["language_id"] = LocaleManager.getCurrentLanguageTag()
        val reservationStatus: String = displayStatus(reservationInfo)
        analyticsParams["opera_status"] = reservationStatus
        val guestMyAccountInfo = myAccountInfo
        analyticsParams["gp_number"] = guestMyAccountInfo?.gpNumber
        analyticsParams["gp_level"] = guestMyAccountInfo?.tierLetter
        analyticsParams["issue"] = buildIssueString()


        hyattAnalyticsManager.trackState(analyticsParams)
    }

    companion object {
        /**
         * The bundle is used as-is, so callers must supply the "my_requests" entry that onCreate
         * expects.
         */
        fun newInstance(bundle: Bundle): MyRequestsFragment {
            val fragment = MyRequestsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
