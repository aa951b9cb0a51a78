/*
 * Shows the current filtered hotel results as markers on an AMap map, paired with a
 * hidden-by-default ViewPager of hotel cards. The view model's state LiveData drives the screen:
 * Idle clears the map, UpdateUiModel places markers and refreshes the cards, and other states hand
 * a bundle to the host or toggle a loading dialog. Marker taps and page swipes keep each other in
 * step through markerPages, which maps a marker id to its hotel's page; both restyle the chosen
 * marker and, unless the experiment flag is on, pan the camera to it. Map setup waits for
 * onMapLoaded, which installs the pager before asking the view model to apply filters. Card
 * callbacks open hotel info, request room rates or toggle favorites.
 */
package com.lanrivo.v4.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.ExperimentFlags
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.businesslogic.HotelResultFilters.openHotelInfo
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.utils.FormatUtils
import com.airbnb.lottie.LottieAnimationView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.adapters.HotelCardPagerAdapter
import com.lanrivo.v4.analytics.HotelSearchAnalytics
import com.lanrivo.v4.businesslogic.RoomRatesUtils
import com.lanrivo.v4.logging.DeviceLoggingService
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.repositories.FavoriteAction
import com.lanrivo.v4.repositories.FavoriteRepository
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.repositories.SettingsRepository
import com.lanrivo.v4.utils.AnimationDirection
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.viewmodels.MapPriceViewModel
import com.lanrivo.v4.viewmodels.MapPriceViewModel.MapPriceState
import com.lanrivo.v4.viewmodels.ResourceState
import com.lanrivo.v4.widgets.HotelSearchCriteriaViewV4
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelResult
import com.Ralmemex.hyt.restservice.model.findhotel.RoomRates
import kotlinx.android.synthetic.main.fragment_v4_gaode_find_hotels_result_map.*

class FindHotelsResultMapFragmentV4 : BaseFragment(), HotelCardPagerAdapter.HotelCardListener,
    AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, ViewPager.OnPageChangeListener,
    HotelSearchCriteriaViewV4.SearchModeListener {

    companion object {

        private val TAG = FindHotelsResultMapFragmentV4::class.java.name

        /**
         * The bundle becomes the fragment arguments, which onCreate passes to
         * viewModel.restoreState.
         */
        fun newInstance(bundle: Bundle): FindHotelsResultMapFragmentV4 {
            val fragment = FindHotelsResultMapFragmentV4()
            fragment.arguments = bundle
            return fragment
        }

    }

    // Host activity, cast in onAttach and cleared in onDetach; it receives the bundle when the
    // view model emits SwitchListResultModel.
    private var listener: BundleCallback? = null
    // Assigned from map_view in onViewCreated and null before that, so every use goes through a
    // safe call.
    private var map: AMap? = null
    // Kept so the one-shot layout listener in placeMarkers can fit the camera once the map view
    // has a size.
    private var bounds: LatLngBounds? = null
    lateinit var viewModel: MapPriceViewModel

    // These are not assigned in this class; onCreate reads settingsRepository and the analytics
    // controller, so both must be set before it runs or access throws
    // UninitializedPropertyAccessException.
    lateinit var propertiesRepository: PropertyV4Repository
    lateinit var findResultMapScreenAnalyticsControllerV4: HotelSearchAnalytics
    lateinit var favoriteRepository: FavoriteRepository
    lateinit var settingsRepository: SettingsRepository

    // Markers in placement order. Hotels with unparseable coordinates or a failed addMarker are
    // skipped, so an index here is not a page number.
    private val markers: ArrayList<Marker> = ArrayList()

    // Lazy, so it is built on first use, after onCreate has created the view model whose
    // filteredHotels and findRequest it needs.
    private val pagerAdapter: HotelCardPagerAdapter by lazy {
        HotelCardPagerAdapter(
            requireContext(),
            viewModel.filteredHotels,
            this,
            viewModel.findRequest.showGpPoints,
            favoriteRepository
        )
    }

    // Page last chosen in onPageSelected, with -1 meaning none; Idle resets it so the next
    // selection does not try to unhighlight a marker from the cleared map.
    private var priorSelectedPageIndex: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory)[MapPriceViewModel::class.java]
        // findRequest is filled here from the arguments, so this must run before the analytics
        // call and before observation starts reading it.
        viewModel.restoreState(arguments, settingsRepository)
        findResultMapScreenAnalyticsControllerV4.mapView(viewModel.findRequest)
        observeNavigation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_v4_gaode_find_hotels_result_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hotel_search_criteria_view.bindCriteria(
            isCurrentLocation = viewModel.useCurrentLocation,
            findHotelReqBody = viewModel.findRequest,
            rateType = viewModel.rateType,
            isListSelected = false,
            listener = this
        )
        // The edit button finishes the host activity instead of editing criteria in this fragment.
        hotel_search_criteria_view.findViewById<MaterialButton>(R.id.edit).setOnClickListener { activity?.finish() }

        // Read back from the key written in onSaveInstanceState; null on first creation.
        val mapViewBundle: Bundle? = savedInstanceState?.getBundle("mapViewSaveState")
        map_view.onCreate(mapViewBundle)
        map = map_view?.map
        // Runs after map is assigned; if map_view gave no map, it does nothing.
        enableMyLocation()
        map?.setOnMapLoadedListener(this)

        filter.setOnClickListener {
            viewModel.openBookFilter(requireActivity())
            // The card pager is hidden while filters are opened and shows again only on a marker
            // click.
            view_pager.isVisible = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // map_view is read with a safe call because the view may already be gone by now.
        map_view?.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement BundleCallback fails at attach time with a message naming
        // the context.
        listener = try {
            context as BundleCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDestroyView() {
        map_view?.onDestroy()
        super.onDestroyView()
        // Favorite requests started by toggleFavorite are cancelled together with the view.
        favoriteRepository.cancelAllJobs()
    }

    override fun onBackPressed(): Boolean {
        // Back is always consumed and turned into a request for the results screen.
        viewModel.openResults()
        return true
    }

    override fun onLowMemory() {
        super.onLowMemory()
        map_view?.onLowMemory()
    }

    override fun onMapLoaded() {
        map?.apply {
            mapType = AMap.MAP_TYPE_NORMAL
            val mUiSettings = uiSettings
            mUiSettings.isZoomGesturesEnabled = true
            mUiSettings.isZoomControlsEnabled = false

            // The adapter and page listener are attached before applyFilters, so the state it
            // triggers finds the pager ready.
            setupPager()

            viewModel.applyFilters()
        }
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        // Execute when a user clicks on the corresponding marker
        marker?.let {
            // The pager page is the one recorded for the marker when it was placed.
            for (i in markers.indices) {
                if (markers[i].id == marker.id) {
                    updateMarkerView(markers[i], true)
                    view_pager.isVisible = true
                    // The page recorded for the marker in placeMarkers is used, falling back to
                    // the list index i only if none was recorded.
                    view_pager.currentItem = markerPages[markers[i].id] ?: i
                    markers[i].setToTop()
                } else {
                    updateMarkerView(markers[i], false)
                }
            }
            // takeUnless yields null when the experiment flag is on, so the camera is left where
            // it is.
            map?.takeUnless { ExperimentFlags.isEnabled }
                ?.run { animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, cameraPosition.zoom)) }

            findResultMapScreenAnalyticsControllerV4.mapAndDirections(viewModel.findRequest)
            // Returning true marks the click as handled by this listener.
            return true
        } ?: return false
    }

    override fun onStart() {
        val appStateManager: HyattAppStateManager = HyattAppStateManager.getInstance()
        // The recent query is recorded before super.onStart runs.
        appStateManager.addRecentQuery("GaoDeFindHotelsResultMapFragmentV4")
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        map_view?.onResume()
        // Exchange rates are fetched only once a map exists.
        if (map != null) {
            viewModel.fetchExchangeRates(requireActivity(), lifecycleScope)
        }
        pagerAdapter.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The MapView writes into a copy of outState, which is then nested under the key that
        // onViewCreated reads back.
        var mapViewBundle: Bundle? = Bundle(outState)
        map_view?.onSaveInstanceState(mapViewBundle)
        outState.putBundle("mapViewSaveState", mapViewBundle)
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        map_view?.onPause()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    // Example: hotels on pages 0, 1 and 2 where page 1 had bad coordinates give markers [m0, m2]
    // and markerPages {m0: 0, m2: 2}; selecting page 1 unhighlights the previous marker, then
    // returns because no marker belongs to that page.
    override fun onPageSelected(position: Int) {
        map?.run {
            if (priorSelectedPageIndex != -1) {
                // Pages are matched to markers by the page recorded for each marker; a page
                // without a marker has nothing to reset.
                pageMarker(priorSelectedPageIndex)?.let { updateMarkerView(it, false) }
            }
            priorSelectedPageIndex = position
            val pageMarker = pageMarker(position) ?: return
            updateMarkerView(pageMarker, true)
            pageMarker.setToTop()
            // The when yields null with the flag on, which skips the camera animation.
            when {
                ExperimentFlags.isEnabled -> null
                else -> CameraUpdateFactory.newLatLngZoom(pageMarker.position, cameraPosition.zoom)
            }?.apply {
                map?.animateCamera(this)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    private fun observeNavigation() {
        // Observed from onCreate with the fragment as owner, so updates can arrive before the view
        // exists; map and marker work rely on safe calls.
        viewModel.state.observe(this) { state ->
            when {
                state is MapPriceState.Idle -> {
                    map?.clear()
                    // placeMarkers adds to markers without clearing it, so this branch is what
                    // empties the list between placements.
                    markers.clear()
                    priorSelectedPageIndex = -1
                }
                state is MapPriceState.UpdateUiModel -> {
                    // Markers are rebuilt only when updateMap is set; otherwise only the cards
                    // refresh.
                    if (state.updateMap)
                        this@FindHotelsResultMapFragmentV4.placeMarkers()
                    pagerAdapter.notifyDataSetChanged()
                }
                state is MapPriceState.SwitchListResultModel -> listener?.onResult(state.bundle)
                state is MapPriceState.ChangeCurrencyStatusModel -> when {
                    // Only BEFORE shows the dialog; every other resource state dismisses it.
                    state.resourceState == ResourceState.BEFORE -> showLoadingDialog()
                    else -> dismissLoadingDialog()
                }
            }
        }
    }

    override fun onListSelected() {
        // Choosing the list tab does the same as back.
        viewModel.openResults()
    }

    override fun onMapSelected() {}

    private fun placeMarkers() {
        if (map == null) return
        val builder = LatLngBounds.Builder()
        // withIndex gives each hotel's position in filteredHotels, which is its page in the card
        // pager.
        for ((page, hotel) in viewModel.filteredHotels.withIndex()) {
            try {
                // parseDouble throws on null or non-numeric text; the catch logs it and skips that
                // hotel, leaving it without marker or bounds point.
                val latlng = LatLng(
                        java.lang.Double.parseDouble(hotel.latitude),
                        java.lang.Double.parseDouble(hotel.longitude)
                )
                val marker: Marker? = createMarker(latlng, hotel)
                marker?.run {
                    // Each marker records the pager page of its hotel, since skipped hotels
                    // leave markers shorter than the pages.
                    markers.add(this)
                    markerPages[this.id] = page
                    builder.include(latlng)
                }
            } catch (exception: Exception) {
                DeviceLoggingService.logMessage(FormatUtils.stackTraceToString(exception), "ERROR")
            }
        }
        // With no marker placed the builder has no point to build bounds from; the camera stays put.
        if (markers.isEmpty()) return
        bounds = builder.build()
        // The click listener is set only once at least one marker exists.
        map?.setOnMarkerClickListener(this)
        // The camera fit waits for a global layout, since fitting bounds needs the view's size;
        // the listener removes itself on its first run with bounds.
        val vto: ViewTreeObserver = map_view.viewTreeObserver
        if (vto.isAlive) {
            map_view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                @SuppressLint("NewApi")
                override fun onGlobalLayout() {
                    bounds?.let { latLngBounds ->
                        map_view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        // A single point gives zero-size bounds, so one marker is centred at a
                        // fixed zoom of 14 instead; with no markers at all, the camera stays put.
                        if (markers.size > 1) {
                            // 50 is the padding in pixels kept between the bounds and the view
                            // edges.
                            map?.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 50))
                        } else if (markers.isNotEmpty()) {
                            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(markers[0].position, 14f))
                        }
                    }
                }
            })
        }
    }

    // Price label per marker id, stored at creation so updateMarkerView can redraw the same text
    // when selection changes.
    private val markerTexts = HashMap<String, String>()

    // Keyed by marker id, this keeps the pager page of each marker's hotel.
    private val markerPages = HashMap<String, Int>()

    // Linear search over markers; null for a page whose hotel got no marker.
    private fun pageMarker(page: Int): Marker? = markers.firstOrNull { markerPages[it.id] == page }

    private fun createMarker(latlng: LatLng, hotel: FindHotelResult): Marker? {
        val markerOption = MarkerOptions()
        val label: String = viewModel.getPriceLabel(requireContext(), hotel)

            // With the flag on, the icon is a view built from the price label; with it off, or if
            // createInfoWindow gives null, the plain pin is used.
            viewModel
                .takeIf { ExperimentFlags.isEnabled }
                ?.createInfoWindow(requireContext(), label)
                ?.let { markerOption.icon(BitmapDescriptorFactory.fromView(it)) }
                ?: markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.h_pin))

        markerOption.position(latlng)
        // Null when no map exists, in which case no label is stored.
        var marker: Marker? = map?.addMarker(markerOption)
        marker?.apply {
            markerTexts[this.id] = label
        }
        return marker
    }

    private fun setupPager() {
        view_pager.adapter = pagerAdapter
        view_pager.addOnPageChangeListener(this)
        // The pager starts hidden and is shown by a marker click.
        view_pager.isVisible = false
    }

    private fun fetchRoomRates(spiritCode: String) {
        // Rates are requested with the current findRequest, tied to the view's lifecycle.
        RoomRatesUtils.requestRoomRatesAndNavigateTo(
            propertiesRepository = propertiesRepository,
            lifecycleOwner = viewLifecycleOwner,
            context = requireContext(),
            spiritCode = spiritCode,
            findHotelReqBody = viewModel.findRequest
        )
    }

    private fun setMarkerIcon(marker: Marker, selectedIcon: Boolean) {
        marker.setIcon(
            when {
                // A selected marker gets the reversed pin, any other the plain pin.
                selectedIcon -> BitmapDescriptorFactory.fromResource(R.mipmap.h_pin_reverse)
                else -> BitmapDescriptorFactory.fromResource(R.mipmap.h_pin)
            }
        )
    }

    private fun updateMarkerView(marker: Marker, selected: Boolean) {
        val priceLabel: String? = markerTexts[marker.id]
        // The icon is rebuilt with the selected state when the flag is on; a null result, flag off
        // or no view built, falls back to the pin icons in setMarkerIcon.
        if (viewModel
                .takeIf { ExperimentFlags.isEnabled }
                ?.createInfoWindow(requireContext(), priceLabel, selected)
                ?.apply { marker.setIcon(BitmapDescriptorFactory.fromView(this)) } == null
        ) {
            setMarkerIcon(marker, selected)
        }
    }

    override fun onHotelSelected(spiritCode: String, rateDetails: RoomRates?, rateMessage: String?, points: Long) {
        findResultMapScreenAnalyticsControllerV4.hotelDetails(viewModel.findRequest)
        // When rate details exist, they take the card's points and message before being passed on;
        // otherwise null is passed through.
        rateDetails?.apply {
            gpPointAward = points
            this.rateMessage = rateMessage
        }
        openHotelInfo(spiritCode, requireActivity(), viewModel.findRequest, rateDetails)
    }

    override fun onFavoriteToggled(spiritCode: String, points: Long) {
        findResultMapScreenAnalyticsControllerV4.select(viewModel.findRequest)
        // This callback records a select event and requests room rates for the hotel.
        fetchRoomRates(spiritCode)
    }

    override fun onFavoriteAnimated(spiritCode: String, favoriteIcon: LottieAnimationView) {
        when {
            // The action follows the repository's current state: a favorite hotel is removed, any
            // other is added, each with its own analytics event.
            favoriteRepository.isFavorite(spiritCode) -> {
                findResultMapScreenAnalyticsControllerV4.deleteFavorite(viewModel.findRequest)
                toggleFavorite(spiritCode, FavoriteAction.REMOVE, favoriteIcon)
            }
            else -> {
                findResultMapScreenAnalyticsControllerV4.saveFavorite(viewModel.findRequest)
                toggleFavorite(spiritCode, FavoriteAction.ADD, favoriteIcon)
            }
        }
    }

    private fun showFavoriteUpdateError() {
        unRetrieveMsgTv.text = getString(R.string.error_update_favorite_hotel)
        // The error banner slides in from the top and stays for 3000 ms.
        ViewUtils.showViewWithinTime(unRetrieveMsgLay, AnimationDirection.TOP, 3000L)
    }

    private fun enableMyLocation() {
        val myLocationStyle = MyLocationStyle()
        // The location blue dot is shown but the built-in my-location button stays off.
        myLocationStyle.myLocationType(5)
        myLocationStyle.interval(2000)
        map?.run {
            this.setMyLocationStyle(myLocationStyle)
            this.uiSettings.isMyLocationButtonEnabled = false
            this.isMyLocationEnabled = true
        }
    }

    private fun toggleFavorite(spiritCode: String, action: FavoriteAction, view: LottieAnimationView) {
        favoriteRepository.updateFavoriteUIAnimation(spiritCode, action, view) {
            // Only a Failure result shows the error banner; any other result needs nothing here.
            if (it is ApiResult.Failure) {
                showFavoriteUpdateError()
            }
        }
    }

}
