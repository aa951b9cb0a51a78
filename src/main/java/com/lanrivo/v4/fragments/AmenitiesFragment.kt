/*
 * Reads the amenity list, time zone and booking sticky-view info from its arguments in onCreate.
 * In onViewCreated it shows the list through AmenitiesAdapter and binds the booking view to the
 * property repository. The host's toolbar title and bottom navigation are set only when the
 * activity is a ScreenHost.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.R
import com.lanrivo.v4.adapters.AmenitiesAdapter
import com.lanrivo.v4.models.property.AmenitiesListDomain
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4.StickyViewInfo
import javax.inject.Inject

/**
 * The hotel's amenities; those not open yet show the date they open, in the hotel's time zone.
 */
class AmenitiesFragment : BaseFragment() {
    @Inject
    lateinit var propertyRepository: PropertyV4Repository

    private var amenities: AmenitiesListDomain? = null
    private var timeZone: String = ""
    private var stickyViewInfo: StickyViewInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the list stays null and the time zone empty; both are passed on as
        // they are.
        arguments?.let {
            amenities = it.getSerializable("from_hotel_detail_amenities_info") as AmenitiesListDomain?
            timeZone = it.getString("time_zone") ?: ""
            stickyViewInfo = it.getSerializable("STICKY_VIEW_INFO") as StickyViewInfo?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_amenities, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ScreenHost)?.setToolbarTitle(getString(R.string.amenities))
        (activity as? ScreenHost)?.setBottomNavVisible(false)
        // findViewById gives a nullable result here, so !! throws if the layout lacks this id.
        view.findViewById<RecyclerView>(R.id.amenities_list)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = AmenitiesAdapter(requireContext(), amenities?.amenities, timeZone)
        }
        view.findViewById<BookNowOrCheckAvailableViewV4>(R.id.bookNowView)!!
            .bind(propertyRepository, viewLifecycleOwner, requireContext(), stickyViewInfo)
    }

    companion object {
        /**
         * JvmStatic lets Java call AmenitiesFragment.newInstance without going through Companion;
         * a null bundle leaves arguments null.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?): AmenitiesFragment = AmenitiesFragment().apply { arguments = bundle }
    }
}
