/*
 * Lists a property's special offers above a sticky book-or-check-availability bar, reporting page
 * views and taps to an analytics controller. Offers, property and sticky-bar info arrive as
 * serializable arguments read in onCreate; the view then builds the list and binds the bar with
 * the property repository. Tapping an offer does not navigate by itself: it packs the chosen offer
 * and the same context into a bundle naming the detail fragment and passes it to the hosting
 * activity, which must implement BundleCallback.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import app.ui.base.ScreenHost as BaseActivityI
import com.lanrivo.v4.adapters.SpecialOffersAdapterV4
import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4
import com.lanrivo.v4.models.property.PropertyOffer
import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4

class OffersFragment : BaseFragment(), SpecialOffersAdapterV4.OnOfferClickListener {
    private var listener: BundleCallback? = null
    private lateinit var propertyInfo: PropertyInfo
    private var offers = ArrayList<PropertyOffer>()
    lateinit var analyticsController: HotelDetailScreenAnalyticsControllerV4

    private lateinit var stickyViewInfo: BookNowOrCheckAvailableViewV4.StickyViewInfo

    lateinit var propertyRepository: PropertyV4Repository

    companion object factory {
        fun newInstance(arguments: Bundle): OffersFragment {
            return OffersFragment().apply { this@apply.arguments = arguments }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is the only receiver of offer clicks, so attaching to any other context fails
        // at once.
        if (context is BundleCallback) {
            listener = context
        } else {
            throw ClassCastException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle must hold all three keys; a missing key makes its cast throw, and with no
        // arguments at all stickyViewInfo stays unset and the tracking call below throws.
        arguments?.let {
            stickyViewInfo = it.getSerializable("STICKY_VIEW_INFO") as BookNowOrCheckAvailableViewV4.StickyViewInfo
            offers = it.getSerializable("offers_list") as ArrayList<PropertyOffer>
            propertyInfo = it.getSerializable("property") as PropertyInfo
        }

        // analyticsController has to be set before onCreate, since the page view is sent here
        // rather than when the view is created.
        analyticsController.trackPageView(
                "Property:Offers:MobileApp",
                "Property:MobileApp",
                stickyViewInfo.spiritCode,
                stickyViewInfo.reservation?.reservationInfo)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_v4_offers, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so a click after detaching reaches no activity.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as BaseActivityI).setToolbarTitle(getString(R.string.promotions_and_offers))

        requireView().findViewById<RecyclerView>(R.id.rv_offers).apply {
            layoutManager = LinearLayoutManager(this@OffersFragment.context)
            // The adapter calls onOfferClicked with the tapped position, which indexes this same
            // offers list.
            adapter = SpecialOffersAdapterV4(offers, onClickListener = this@OffersFragment)
        }

        requireView().findViewById<BookNowOrCheckAvailableViewV4>(R.id.book_check_available).bind(
                propertyRepository,
                viewLifecycleOwner,
                requireContext(),
                stickyViewInfo
        )

        // Only the book-now tap is forwarded here, and it is logged as check_availability.
        requireView().findViewById<BookNowOrCheckAvailableViewV4>(R.id.book_check_available).outsideClickListener = object : BookNowOrCheckAvailableViewV4.OutsideClickListener {
            override fun onBookNowClick() {
                analyticsController.trackAction("check_availability")
            }
        }
    }

    override fun onOfferClicked(position: Int) {
        analyticsController.trackAction("view_details")

        Bundle().apply {
            putString("target_fragment_name", OfferDetailFragment::class.java.name)
            putSerializable("offers_item", offers[position])
            putSerializable("property", propertyInfo)
            putSerializable("STICKY_VIEW_INFO", stickyViewInfo)
        }.also {
            listener?.onResult(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
