/*
 * Shows one hotel's rooms together with the sticky booking bar. In onCreate it reads the bar's
 * info from the arguments and clears any override currency. Once the view exists, it binds the bar
 * and the room list and then requests the hotel by its spirit code. The one-shot PropertyObserver
 * passes the answer to onPropertyLoaded, which stores the hotel and feeds its rooms to the shared
 * RoomViewModel and the adapter. The room-details observer opens the detail screen only after that
 * stored hotel is set, so a room state that arrives earlier opens nothing.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.BookCheckAvailableBinding
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.OverrideCurrencyCodeResetter
import app.ui.base.ScreenHost as BaseActivityI
import com.lanrivo.v4.activities.RoomDetailsActivityV4
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.models.property.getAllRooms
import com.lanrivo.v4.recyclerviewadapters.RoomAndSuitesAdapterV4
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.repositories.PropertyV4Repository.PropertiesResult
import com.lanrivo.v4.viewmodels.RoomViewModel
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4

/**
 * Check availability of one hotel: its rooms, and the sticky bar that books the searched stay or
 * checks availability for other dates. The prices it leads to are in the member's own currency,
 * so an override currency chosen on another hotel is cleared first. The arguments hold the bar's
 * StickyViewInfo under "STICKY_VIEW_INFO".
 */
class CheckAvailableFragmentV4 : BaseFragment() {

    /**
     * Must be assigned before onCreate, which calls it; reading an unassigned lateinit throws.
     */
    lateinit var compositeCurrencyRepository: OverrideCurrencyCodeResetter
    lateinit var currencyRepository: CurrencyRepository
    /**
     * Serves two calls: the sticky bar's bind and the hotel request in onViewCreated.
     */
    lateinit var propertyRepository: PropertyV4Repository

    private lateinit var stickyViewInfo: BookNowOrCheckAvailableViewV4.StickyViewInfo
    private lateinit var binding: BookCheckAvailableBinding
    private lateinit var viewModel: RoomViewModel
    private lateinit var roomsAdapter: RoomAndSuitesAdapterV4
    /**
     * Null until onPropertyLoaded gets a hotel, and it stays null when the request fails.
     */
    private var propertyDetail: PropertyDetailV4? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(RoomViewModel::class.java)
        // Throws if the arguments are missing, or if the key holds nothing or another type.
        stickyViewInfo = requireArguments().getSerializable(STICKY_VIEW_INFO) as BookNowOrCheckAvailableViewV4.StickyViewInfo
        compositeCurrencyRepository.clearOverrideCurrencyCode()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BookCheckAvailableBinding(null, inflater.inflate(R.layout.fragment_v4_check_available, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivityI).setToolbarTitle(getString(R.string.check_availability))

        // Bound to the view's lifecycle, so whatever the bar observes stops when the view is
        // destroyed.
        binding.bookNowView.bind(propertyRepository, viewLifecycleOwner, requireContext(), stickyViewInfo)
        binding.bookNowView.outsideClickListener = object : BookNowOrCheckAvailableViewV4.OutsideClickListener {
            override fun onBookNowClick() {
                viewModel.checkAvailability()
            }
        }

        // The adapter gets the same view model as the bar and the room-details observer, so row
        // actions and their results meet there.
        roomsAdapter = RoomAndSuitesAdapterV4(viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = roomsAdapter

        // propertyDetail is read when each state arrives, not when the observer is registered, so
        // a state after the load sees the hotel.
        viewModel.roomDetails.observe(viewLifecycleOwner, Observer { state ->
            val property = propertyDetail
            if (state is RoomViewModel.RoomState.RoomDetails && property != null) {
                startActivity(RoomDetailsActivityV4.createIntent(requireContext(),
                    RoomDetailsActivityV4.RequiredV3Data.NoBottomBar(property, state.roomDetail.roomCode)))
            }
        })

        // With no spirit code nothing is requested: no loading dialog appears and the list stays
        // empty.
        val spiritCode = stickyViewInfo.spiritCode ?: return
        showLoadingDialog()
        val propertyData = propertyRepository.requestPropertyV4(spiritCode)
        // The LiveData is handed to the observer as well, so it can unregister itself after the
        // first value.
        propertyData.observe(viewLifecycleOwner, PropertyObserver(propertyData, this))
    }

    /**
     * On error this is called with null: the dialog is dismissed and the screen keeps its empty
     * list.
     */
    private fun onPropertyLoaded(property: PropertyDetailV4?) {
        dismissLoadingDialog()
        property ?: return
        propertyDetail = property
        val rooms = property.getAllRooms()
        viewModel.onRoomsLoaded(rooms)
        roomsAdapter.setRooms(rooms)
        // Runs only after a successful load, with the spirit code and reservation info from the
        // bar's arguments.
        viewModel.trackReservation(stickyViewInfo.spiritCode, stickyViewInfo.reservation?.reservationInfo)
    }

    /**
     * Takes the first answer for the hotel and then stops listening.
     */
    private class PropertyObserver(
        private val data: LiveData<PropertiesResult>,
        private val fragment: CheckAvailableFragmentV4,
    ) : Observer<PropertiesResult> {
        /**
         * Removing the observer before dispatching means any later value on the same LiveData is
         * never delivered, so each view loads the hotel at most once.
         */
        override fun onChanged(value: PropertiesResult) {
            data.removeObserver(this)
            when (value) {
                is PropertiesResult.PropertiesResponse -> fragment.onPropertyLoaded(value.propertyDetailV4)
                is PropertiesResult.PropertiesError -> fragment.onPropertyLoaded(null)
            }
        }
    }

    companion object {
        private const val STICKY_VIEW_INFO = "STICKY_VIEW_INFO"

        /**
         * The bundle must carry a StickyViewInfo under "STICKY_VIEW_INFO", or onCreate throws.
         */
        fun newInstance(bundle: Bundle?): CheckAvailableFragmentV4 {
            return CheckAvailableFragmentV4().apply {
                arguments = bundle
            }
        }
    }
}
