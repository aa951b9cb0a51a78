/*
 * Shows a map pinned at a destination, with an info window that flips between two address texts,
 * and starts directions in an external app. onCreate wires the MapView, restores view-model state
 * from the intent extras, takes the destination from viewModel.uberLatLon, installs click
 * listeners and starts the view model's loads. The marker, camera and info window adapter exist
 * only after AMap reports onMapLoaded. For directions, prepareDirections uses the last known
 * location if it is usable; otherwise it restarts LocationHelper and waits for onLocationFound.
 * The info window text and its toggle button depend on viewModel.alternateAddressFlag, which
 * toggleRouteMode switches between 1 and 2.
 */
package com.lanrivo.v4.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.appstate.LinkUtils
import com.Ralmemex.hyt.appstate.LocationHelper
import com.Ralmemex.hyt.utils.CaseUtils
import com.Ralmemex.hyt.utils.CicoErrorHelper
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.viewmodels.MapDirectionViewModelV4

class MapDirectionActivityV4: BaseActivityV42(), AMap.OnMapLoadedListener,
    LocationHelper.FallbackLocationCallback, LocationHelper.InstanceLocationCallback, AMap.OnMarkerClickListener {
    /**
     * Written to the log through CicoErrorHelper in onDestroy.
     */
    private val tag: String = MapDirectionActivityV4::class.java.canonicalName
    /**
     * Built on first access, which is observeViewState in onCreate, so viewModelFactory must be
     * usable by then.
     */
    private val viewModelLazy by lazy { ViewModelProvider(this, viewModelFactory).get(MapDirectionViewModelV4::class.java) }
    private val viewModel: MapDirectionViewModelV4 get() = viewModelLazy
    private var mapView: MapView? = null
    private var aMap: AMap? = null
    private var uiSettings: UiSettings? = null
    /**
     * Starts as the destination marker from addDestinationMarker and is replaced by whichever
     * marker onMarkerClick receives; map taps and toggleRouteMode act on it.
     */
    private var selectedMarker: Marker? = null
    /**
     * Set once in onCreate; while null, no marker is added and launchNavigation does nothing.
     */
    private var destination: LatLng? = null
    /**
     * Kotlin turns a null location into the text "null" here, but launchNavigation is only reached
     * with a non-null location.
     */
    private var currentLatitude: String? = null
    private var currentLongitude: String? = null
    /**
     * Stays null until the map has loaded and a destination exists, so earlier toggle calls
     * through it are skipped.
     */
    private var infoWindowAdapter: MarkerInfoWindowAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(CaseUtils.normalizeCase(getString(StringIds2.stay_screen_maps_and_directions)))
        // The content layout must be in place before the findViewById calls that follow.
        setContentLayout(ViewGroup.inflate(this, LayoutRes.activity_gaode_v4_map_directions, null),null)
        mapView = findViewById(ViewIdResources.map_view)
        // MapView needs its lifecycle forwarded: onCreate here, then onResume, onPause and
        // onDestroy in the matching overrides.
        mapView?.onCreate(savedInstanceState)
        aMap = mapView?.map
        aMap?.setOnMapLoadedListener(this)
        // The observer is attached before the view-model calls below, so their UiEvents can reveal
        // the written-directions and uber_lay rows.
        observeViewState()
        // Must run before uberLatLon and propertyId are read.
        viewModel.restoreState(intent.extras)
        viewModel.uberLatLon?.let { converted ->
            destination = LatLng(converted.latitude, converted.longitude)
        }
        setupClickListeners()
        viewModel.loadWrittenDirections()
        viewModel.checkLocationPermission(this)
        viewModel.trackMapView()
        loadProperty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The view model gets the activity and request code and decides which result applies.
        viewModel.onActivityResult(this,requestCode,resultCode)
    }

    private fun loadProperty() {
        // Without a property id the detail is never loaded and the flag keeps its restored value.
        val propertyId = viewModel.propertyId ?: return
        val liveData = viewModel.loadPropertyStatus(propertyId)
        liveData.observe(this, object:Observer<PropertyV4Repository.PropertiesResult> {
            override fun onChanged(result: PropertyV4Repository.PropertiesResult) {
                if (result is PropertyV4Repository.PropertiesResult.PropertiesResponse) {
                    val detail = result.propertyDetailV4
                    // Only a detail whose spiritCode matches the requested id, ignoring case
                    // ("ab12" matches "AB12"), is applied; other results leave the observer
                    // waiting.
                    if (detail != null && detail.generalInfo.spiritCode.equals(propertyId, ignoreCase = true)) {
                        viewModel.applyPropertyDetail(detail)
                        // If the map has not loaded yet, infoWindowAdapter is null and this toggle
                        // is skipped.
                        if (viewModel.alternateAddressFlag > 0) {
                            infoWindowAdapter?.toggleRouteMode()
                        }
                        // Removing the observer after the first match keeps later emissions from
                        // applying the detail again and flipping the mode back.
                        liveData.removeObserver(this)
                    }
                }
            }
        })
    }

    private fun setupMapListeners() {
        // A tap anywhere on the map opens or closes the selected marker's info window and swaps
        // the pin icon to match.
        aMap?.setOnMapClickListener(object: AMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng?) {
                viewModel.trackPinClick()
                selectedMarker?.let {
                    if (it.isInfoWindowShown) {
                        updateMarkerIcon(it, false)
                        it.hideInfoWindow()
                    } else {
                        updateMarkerIcon(it, true)
                        it.showInfoWindow()
                    }
                }
            }
        })
        // Called from onMapLoaded, so the marker is only added once the map is ready.
        addDestinationMarker(destination)
    }

    private fun updateMarkerIcon(marker: Marker, selected: Boolean) {
        // The reversed pin marks an open info window; the plain pin marks a closed one.
        marker.setIcon(if (selected) BitmapDescriptorFactory.fromResource(DrawableResources.h_pin_reverse)
        else BitmapDescriptorFactory.fromResource(DrawableResources.h_pin))
    }

    private fun prepareDirections() {
        viewModel.trackDirectionsClick()
        viewModel.location = LocationHelper.getLastLocation()
        // A latitude or longitude of exactly 0.0 counts as no fix. LocationHelper is released and
        // set up again, and the route is launched later from onLocationFound.
        if (viewModel.location == null || viewModel.location!!.latitude == 0.0 || viewModel.location!!.longitude == 0.0) {
            LocationHelper.getInstance().release(this)
            LocationHelper.getInstance().initialize(this,this)
            LocationHelper.getInstance().checkLocationSettings(this)
        } else {
            launchNavigation()
        }
    }

    private fun addDestinationMarker(latitude: LatLng?) {
        if (latitude == null) return
        // The title is left empty because the custom adapter draws the whole window.
        val options = MarkerOptions().position(latitude).title("")
        selectedMarker = aMap?.addMarker(options)
        if (aMap != null) {
            aMap?.setOnMarkerClickListener(this)
            // The camera centres on the destination at zoom level 16.
            val update = CameraUpdateFactory.newLatLngZoom(destination, 16f)
            aMap?.moveCamera(update)
            infoWindowAdapter = MarkerInfoWindowAdapter()
            aMap?.setInfoWindowAdapter(infoWindowAdapter)
            aMap?.setOnInfoWindowClickListener(object : AMap.OnInfoWindowClickListener {
                override fun onInfoWindowClick(marker: Marker) {
                    // With a flag of 0 or below the toggle button is hidden and a tap on the
                    // window changes nothing.
                    if (viewModel.alternateAddressFlag > 0){
                        infoWindowAdapter?.toggleRouteMode()
                    }
                }
            })
        }
        // The info window opens at once with the reversed pin, so the address shows as soon as the
        // map loads.
        if (selectedMarker != null) {
            selectedMarker!!.showInfoWindow()
            updateMarkerIcon(selectedMarker!!, true)
        }
    }

    private fun launchNavigation() {
        val end = destination
        if (end != null) {
            currentLatitude = viewModel.location?.latitude.toString()
            currentLongitude = viewModel.location?.longitude.toString()
            try {
                // Any exception from building the URI or starting the activity, such as no app
                // handling ACTION_VIEW, is printed and the user stays on this screen.
                val uri = LinkUtils.buildAmapRouteUri(currentLatitude, currentLongitude, end.latitude.toString(), end.longitude.toString())
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun observeViewState() {
        viewModel.uiEvents.observe(this, object:Observer<MapDirectionViewModelV4.UiEvent> {
            override fun onChanged(event: MapDirectionViewModelV4.UiEvent) {
                if (event is MapDirectionViewModelV4.UiEvent.ViewVisibleModel) {
                    // The label is matched ignoring case; any other label reveals uber_lay
                    // instead. Only onStop hides a row again.
                    if (event.labelType.equals("written_directions_visible", true)) {
                        val writtenDirectionsLay = findViewById<RelativeLayout>(ViewIdResources.written_directions_lay)
                        writtenDirectionsLay.visibility = View.VISIBLE
                    } else {
                        val uberLay = findViewById<RelativeLayout>(ViewIdResources.uber_lay)
                        uberLay.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    private fun setupClickListeners() {
        val turnByTurnLay = findViewById<RelativeLayout>(ViewIdResources.turn_by_turn_lay)
        turnByTurnLay.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                prepareDirections()
            }
        })
        val writtenDirectionsLay = findViewById<RelativeLayout>(ViewIdResources.written_directions_lay)
        writtenDirectionsLay.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                viewModel.openWrittenDirections(this@MapDirectionActivityV4)
            }
        })
        val uberLay = findViewById<RelativeLayout>(ViewIdResources.uber_lay)
        uberLay.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                viewModel.openUber(this@MapDirectionActivityV4)
            }
        })
    }

    /**
     * This is where the restart from prepareDirections ends up. If the last location is still
     * null, the helper stays active and no route is launched.
     */
    override fun onLocationFound() {
        val loc = LocationHelper.getLastLocation()
        if (loc != null) {
            viewModel.location = loc
            launchNavigation()
            LocationHelper.getInstance().release(this)
        }
    }

    override fun onMapLoaded() {
        // Zoom gestures and controls are set before setupMapListeners adds the marker.
        aMap?.mapType = AMap.MAP_TYPE_NORMAL
        uiSettings = aMap?.uiSettings
        uiSettings?.isZoomGesturesEnabled = true
        uiSettings?.isZoomControlsEnabled = true
        setupMapListeners()
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        viewModel.trackPinClick()
        // The clicked marker becomes the selected one for later map taps and toggles.
        selectedMarker = marker
        if (marker?.id == marker?.id) {
            marker?.let {
                if (it.isInfoWindowShown) {
                    updateMarkerIcon(it, false)
                    it.hideInfoWindow()
                } else {
                    updateMarkerIcon(it, true)
                    it.showInfoWindow()
                }
            }
        }
        // Returning true consumes the click, so AMap's own marker-click handling does not also
        // run.
        return true
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Request code 1 is handled here without calling super. A grant asks the view model for a
        // location; a denial or empty results do nothing.
        if (requestCode != 1) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            viewModel.requestLocation(this)
        }
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Estimates reload on every start. uber_lay, hidden in onStop, stays hidden until the
        // observer gets another non-written-directions visibility event.
        viewModel.loadUberEstimates()
    }

    override fun onStop() {
        super.onStop()
        val uberLay = findViewById<RelativeLayout>(ViewIdResources.uber_lay)
        uberLay.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
        CicoErrorHelper.logMessage(tag)
        // The same release call as in prepareDirections, so location callbacks are not left
        // attached to this activity.
        LocationHelper.getInstance().release(this)
    }

    override fun onLocationReceived() {
        viewModel.location = LocationHelper.getLastLocation()
        // The estimates reload with the new location stored on the view model.
        viewModel.loadUberEstimates()
    }

    override fun onLocationUnavailable() {
        viewModel.showNoLocationDialog(this)
    }


    /**
     * Builds a new window view each time a marker shows its info window, reading the view model's
     * texts at that moment. toggleRouteMode changes the flag and shows the window again to redraw
     * it.
     */
    inner class MarkerInfoWindowAdapter: AMap.InfoWindowAdapter {
        private var titleView: TextView? = null
        private var contentView: TextView? = null
        private var showButton: TextView? = null

        override fun getInfoWindow(marker: Marker): View? {
            // A fresh view is inflated on every call, so the three fields always point at the
            // latest window.
            val view = layoutInflater.inflate(LayoutRes.v4_custom_marker_info, null)
            titleView = view.findViewById(ViewIdResources.marker_title)
            contentView = view.findViewById(ViewIdResources.marker_content)
            showButton = view.findViewById(ViewIdResources.show_btn)
            titleView?.setBackgroundColor(viewModel.brandColor)
            // Flag 1 shows the hotel name and address with the local-language button. Flag 2 shows
            // the parking info and alternate address with the my-language button. Any other value
            // hides the button and uses the hotel name and address.
            when (viewModel.alternateAddressFlag) {
                1 -> {
                    showButton?.visibility = View.VISIBLE
                    showButton?.text = getString(StringIds2.show_local_language)
                    titleView?.text = viewModel.hotelName
                    contentView?.text = viewModel.address
                }
                2 -> {
                    showButton?.visibility = View.VISIBLE
                    showButton?.text = getString(StringIds2.show_my_language)
                    titleView?.text = viewModel.parkingInfo
                    contentView?.text = viewModel.alternateAddress
                }
                else -> {
                    showButton?.visibility = View.GONE
                    titleView?.text = viewModel.hotelName
                    contentView?.text = viewModel.address
                }
            }
            if (titleView?.text == null || titleView?.text?.isEmpty() == true) {
                titleView?.text = getString(StringIds2.hotel_marker_title)
            }
            // Content of three characters or fewer is replaced by the default text: "abc" is
            // replaced, "abcd" is kept.
            if (contentView?.text == null || contentView?.text!!.length <= 3) {
                contentView?.text = getString(StringIds2.hotel_marker_content)
            }
            return view
        }

        override fun getInfoContents(marker: Marker): View? {
            // Returning null is enough because getInfoWindow already supplies the whole window.
            return null
        }

        fun toggleRouteMode() {
            // Any value other than 1 becomes 1, so 2 becomes 1 and 1 becomes 2.
            if (viewModel.alternateAddressFlag == 1) {
                viewModel.alternateAddressFlag = 2
                selectedMarker?.showInfoWindow()
            } else {
                viewModel.alternateAddressFlag = 1
                selectedMarker?.showInfoWindow()
            }
        }
    }

    // Looks up views by id once and keeps them for later calls.
    fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        // A null stored for an id falls through the elvis, so an id that was not found is searched
        // for again on the next call.
        return cache[id] ?: findViewById<View?>(id).also { cache[id] = it }
    }
    private var viewCache: HashMap<Int, View?>? = null
}
