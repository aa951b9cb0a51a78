/*
 * Backs a hotel map and directions screen. restoreState reads a serialized PropertyInfo from a
 * Bundle and derives the id, name, formatted address, ride destination coordinates and brand color
 * from it. applyPropertyDetail then adds parking text and an alternate native address. The device
 * location comes from LocationHelper after a permission check, and loadUberEstimates chains a
 * price lookup into a time lookup. Written directions are fetched in a coroutine, and all
 * view-facing outcomes go out through uiEvents. restoreState has to run before the loaders and
 * launchers, because they read property, uberLatLon and propertyId.
 */
package com.lanrivo.v4.viewmodels

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.resources.ColorResources
import app.res.strings.StringIds
import com.Ralmemex.hyt.appstate.LocationHelper
import com.Ralmemex.hyt.restservice.ApiResponseHandler
import com.Ralmemex.hyt.restservice.GeoSearchApi
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.restservice.model.rideshare.PriceEstimateList
import com.Ralmemex.hyt.restservice.model.rideshare.TimeEstimate
import com.Ralmemex.hyt.restservice.model.rideshare.TimeEstimateList
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.activities.UberActivityV4
import com.lanrivo.v4.activities.WrittenDirectionActivityV4
import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.property.LatLon
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.models.property.TransportationInfo
import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.widgets.HytDialog
import kotlinx.coroutines.launch

/**
 * Keeps the screen's property state and sends UI outcomes through one LiveData, so the activity
 * only observes and forwards clicks and results here.
 */
class MapDirectionViewModelV4(
        private val propertyV4Repository: PropertyV4Repository,
        private val analyticsController: HotelDetailScreenAnalyticsControllerV4,
        private val application: Application) : ScopedViewModel() {
    /**
     * ViewVisibleModel carries a plain string label that the view matches: "uber_visible" or
     * "written_directions_visible".
     */
    sealed class UiEvent {
        data class ProgressDialogStatus(val resourceState: ResourceState) : UiEvent()
        data class ViewVisibleModel(val labelType: String) : UiEvent()
    }

    companion object {
        private val TAG = MapDirectionViewModelV4::class.java.simpleName
    }

    /**
     * Source of every derived field below; in this class only restoreState assigns it.
     */
    private var property: PropertyInfo? = null
    /**
     * Stays null when the property lacks a latitude or longitude, and loadUberEstimates then sends
     * no request.
     */
    var uberLatLon: LatLon? = null
        private set
    var propertyId: String? = null
        private set
    private var transportationInfo: TransportationInfo? = null
    /**
     * Filled by requestLocation; openUber refuses to start while it is null.
     */
    var location: Location? = null
    var hotelName: String? = null
        private set
    var address: String? = null
        private set
    var parkingInfo: String? = null
        private set
    var alternateAddress: String? = null
        private set
    /**
     * Set to 1 by applyPropertyDetail when a distinct native address exists; nothing here resets
     * it to 0.
     */
    var alternateAddressFlag: Int = 0
    var brandColor: Int = 0
        private set

    /**
     * A stateless singleton shared by every dialog built here, so the listener keeps no reference
     * to an activity; it only dismisses.
     */
    private object DismissDialogListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

    }

    /**
     * One stream for all events; LiveData keeps only the latest value, so an event overwritten
     * before observation is lost.
     */
    val uiEvents: MutableLiveData<UiEvent> = MutableLiveData<UiEvent>()

    /**
     * Both parts must be non-null; if conversion throws, the previous uberLatLon is kept.
     */
    private fun setUberLatLon(latitude: Number?, longitude: Number?) {
        if (latitude != null && longitude != null) {
            try {
                uberLatLon = LatLon(latitude.toDouble(), longitude.toDouble())
            } catch (ignored: Exception) {
            }
        }
    }

    fun showNoLocationDialog(activity: Activity?) {
        activity?.let {
            val dialog = HytDialog(activity,
                    activity.getString(StringIds.no_location_title),
                    activity.getString(StringIds.no_location_message),
                    activity.getString(StringIds.dialog_ok),
                    MapDirectionViewModelV4.DismissDialogListener,
                    null,
                    null)
            // Skips showing on a finishing activity, whose window can no longer host the dialog.
            if (!activity.isFinishing)
                dialog.show()
        }
    }

    /**
     * Returns Int.MAX_VALUE for an empty list, which the caller treats as no estimate; for
     * estimates 7, 3, 5 it returns 3.
     */
    private fun computeMinEstimate(estimates: ArrayList<TimeEstimate>): Int {
        var minEstimate = Int.MAX_VALUE
        estimates.forEach { timeEstimate ->
            minEstimate = if (timeEstimate.estimate < minEstimate) timeEstimate.estimate else minEstimate
        }
        return minEstimate
    }

    fun trackMapView() {
        // propertyId is null here if restoreState has not yet found a property.
        analyticsController.trackPageView("Property:Map:MobileApp", "Property:MobileApp", propertyId)
    }

    fun trackPinClick() {
        analyticsController.trackAction("pin")
    }

    fun trackDirectionsClick() {
        analyticsController.trackAction("directions")
    }

    /**
     * Passes property, location and uberLatLon under fixed keys; uberLatLon may still be null.
     */
    fun openUber(activity: Activity?) {
        activity?.let {
            if (location == null) {
                Toast.makeText(activity, activity.getString(StringIds.no_location_message), Toast.LENGTH_LONG).show()
                return
            }
            val intent = Intent(activity, UberActivityV4::class.java)
            val bundle = Bundle()
            bundle.putSerializable("property", property)
            bundle.putParcelable("location", location)
            bundle.putSerializable("uber_latlon", uberLatLon)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    fun openWrittenDirections(activity: Activity?) {
        // Tracked even when nothing launches; the screen opens only after transportationInfo has
        // been set.
        analyticsController.trackAction("parking_transportation")
        activity?.let {
            transportationInfo?.let { transportationInfo ->
                WrittenDirectionActivityV4.launch(activity, transportationInfo)
            }
        }
    }

    fun checkLocationPermission(activity: Activity?) {
        activity?.let {
            // Request code 1; the grant result goes to the activity's permission callback, not to
            // this class.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
            else if (activity is LocationHelper.InstanceLocationCallback)
                requestLocation(activity)
        }
    }

    fun requestLocation(callback: LocationHelper.InstanceLocationCallback?) {
        callback?.let {
            this.location = LocationHelper.getLastLocation()

            // A zero latitude or longitude counts as no fix, so a fresh fix is requested and
            // delivered to the callback.
            if (location == null || location!!.latitude == 0.0 || location!!.longitude == 0.0)
                LocationHelper.getInstance().requestCurrentLocation(callback)
        }
    }

    /**
     * Inner so it can post to uiEvents; returning true from handleError swallows every error
     * without UI feedback.
     */
    inner class UberTimeEstimateCallback : ApiResponseHandler<TimeEstimateList>() {

        override fun onSuccess(timeEstimates: TimeEstimateList?) {
            timeEstimates?.let {
                if (computeMinEstimate(it.times) != Int.MAX_VALUE) uiEvents.value = UiEvent.ViewVisibleModel("uber_visible")
            }
        }

        override fun handleError(error: HyattError): Boolean {
            return true
        }

        override fun onStart() {
        }

        override fun onFinish() {
        }
    }

    /**
     * Nested rather than inner, so it reaches TAG through the companion; it calls on to the time
     * lookup only when at least one price comes back.
     */
    class UberProductsCallback(private val location: Location,
                               private val timeCallback: UberTimeEstimateCallback) : ApiResponseHandler<PriceEstimateList>() {
        override fun onSuccess(estimates: PriceEstimateList?) {
            if (estimates != null && estimates.prices.size > 0)
                GeoSearchApi.searchByLocation(location.latitude, location.longitude, timeCallback, TAG)
        }

        override fun handleError(error: HyattError): Boolean {
            return true
        }

        override fun onStart() {
        }

        override fun onFinish() {
        }
    }

    /**
     * Chain: price lookup from the device to uberLatLon, then a time lookup at the device
     * location, then "uber_visible". Each step stops silently on missing data.
     */
    fun loadUberEstimates() {
        val location = LocationHelper.getLastLocation()

        if (location != null && location.latitude != 0.0 && location.longitude != 0.0) {
            val timeCallback = UberTimeEstimateCallback()
            // Time estimates are only requested once the price lookup returns results
            val priceCallback = UberProductsCallback(location, timeCallback)

            // Checks the property coordinates even though the request uses uberLatLon, which
            // restoreState derives from those same fields.
            if (property != null && property!!.location != null && property!!.location!!.latitude != null && property!!.location!!.longitude != null && uberLatLon != null) {
                try {
                    GeoSearchApi.searchByCoordinates(location.latitude, location.longitude, uberLatLon!!.latitude, uberLatLon!!.longitude, priceCallback, TAG)
                } catch (ignored: Exception) { }
            }
        }
    }

    fun restoreState(savedInstanceState: Bundle?) {
        // A null bundle keeps whatever property is already held.
        if (savedInstanceState != null)
            this.property = savedInstanceState.getSerializable("property") as PropertyInfo

        property?.let {
            propertyId = it.spiritCode
            hotelName = it.nameFull
            if (it.location != null) {
                address = it.location!!.addressLine1
                // Overwrites the bare first line with the full formatted address.
                address = FormatUtils.formatAddress(application, it.location!!.addressLine1,
                    it.location!!.city,
                    it.location!!.stateProvince,
                    it.location!!.postalCode)
                setUberLatLon(it.location!!.latitude, it.location!!.longitude)
            }

            try {
                // Expects a hex value without the '#': "1A2B3C" becomes "#1A2B3C". A null brand
                // yields "#null", which fails to parse and falls back.
                brandColor = Color.parseColor("#" + it.brand?.color)
            } catch (ignored: Exception) {
                brandColor = application.resources.getColor(ColorResources.HyattBlue)
            }
        }

    }

    /**
     * Hands back the repository's LiveData unchanged; this class does not observe it.
     */
    fun loadPropertyStatus(spiritCode: String): LiveData<PropertyV4Repository.PropertiesResult> = propertyV4Repository.requestPropertyV4(spiritCode)

    fun loadWrittenDirections() {
        // Without an id nothing is requested and no progress event is sent.
        if (propertyId.isNullOrEmpty()) return
        scope.launch {
            uiEvents.value = UiEvent.ProgressDialogStatus(ResourceState.BEFORE)
            val it = propertyV4Repository.requestWrittenDirection(propertyId!!)
            // Success stores the info and sends the visibility event but no AFTER status, while
            // failure sends only AFTER.
            if (it is ApiResult.Success) {
                setTransportationInfo(it.data)
                uiEvents.value = UiEvent.ViewVisibleModel("written_directions_visible")
            } else if (it is ApiResult.Failure) {
                uiEvents.value = UiEvent.ProgressDialogStatus(ResourceState.AFTER)
            }
        }
    }

    fun applyPropertyDetail(propertyDetail: PropertyDetailV4?) {
        propertyDetail?.generalInfo?.let { hotelDetail ->
            parkingInfo = hotelDetail.nativeFullName

            val brandAddress = hotelDetail.location.addressLine1
            val nativeAddress = hotelDetail.nativeLocation
            // Adds an alternate only when the native line is non-empty and does not end with the
            // brand line, ignoring case. For example, brand "1 Main St" and native "Bldg A, 1 main
            // st" give no alternate; the postal code is always left out.
            if (isNotNullOrEmpty(nativeAddress.addressLine1) && !nativeAddress.addressLine1.endsWith(brandAddress, true)) {
                alternateAddressFlag = 1
                alternateAddress = FormatUtils.formatAddress(application, nativeAddress.addressLine1, nativeAddress.city, nativeAddress.stateProvince, null)
            }
        }
    }

    fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int) {
        // Reacts only to LocationHelper's resolution request code with an OK result, and then
        // re-checks the location settings.
        if (activity != null && LocationHelper.resolutionRequestCode == requestCode)
            if (resultCode == Activity.RESULT_OK)
                LocationHelper.getInstance().checkLocationSettings(activity)
    }

    /**
     * Public so the screen can supply directions directly; openWrittenDirections reads whatever
     * was last set.
     */
    fun setTransportationInfo(transportationInfo: TransportationInfo?) {
        this.transportationInfo = transportationInfo
    }
}
