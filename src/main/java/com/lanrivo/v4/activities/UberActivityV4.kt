/*
 * Shows ride options from a start location to a property, using the location, property and
 * destination coordinates passed in the launching intent. onCreate reads those extras, fills the
 * header views and the ride list, then requests price estimates. A successful price response
 * starts a second request for time estimates, and both responses refill lists that were handed to
 * the list adapter. Choosing a row records an analytics action and opens the Uber app at that
 * product, or its web sign-up page when the app cannot be opened. analyticsParams is filled on
 * screen view and reused by each later tracked action.
 */
package com.lanrivo.v4.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.ApiResponseHandler
import com.Ralmemex.hyt.restservice.GeoSearchApi
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.restservice.model.rideshare.PriceEstimate
import com.Ralmemex.hyt.restservice.model.rideshare.PriceEstimateList
import com.Ralmemex.hyt.restservice.model.rideshare.TimeEstimate
import com.Ralmemex.hyt.restservice.model.rideshare.TimeEstimateList
import com.Ralmemex.hyt.utils.CicoErrorHelper
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.adapters.RidePriceAdapter
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.models.property.LatLon
import com.lanrivo.v4.models.reservation.PropertyInfo
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_v4_uber.*

class UberActivityV4 : BaseActivityV42(), RidePriceAdapter.RideSelectListener{
    // Shared by trackScreenView, onPriceSelected and onBackPressed; keys added when the screen is
    // shown stay for later actions.
    private val analyticsParams = HashMap<String, Any>()
    private var location: Location? = null
    private var propertyInfo: PropertyInfo? = null
    private var latLon: LatLon? = null

    // priceEstimates and products are passed to the RidePriceAdapter constructor in setupViews and
    // afterwards are only cleared and refilled, never reassigned, so the objects given to the
    // adapter stay the ones being filled.
    private val priceEstimates = ArrayList<PriceEstimate>()
    private val products = ArrayList<TimeEstimate>()
    private var adapter: RidePriceAdapter? = null

    @Inject
    lateinit var myStaysUtilsFactory: ServiceFactory

    companion object {
        /**
         * Used as the request tag for both GeoSearchApi calls and as the message logged in
         * onDestroy.
         */
        private val TAG = UberActivityV4::class.java.simpleName
    }

    // Holds the activity only to start the dial intent from it.
    private class PhoneClickListener constructor(private val phoneNumber: String, private val activity: UberActivityV4) : View.OnClickListener {
        private fun dialNumber(view: View) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call,
            // so no call permission is needed.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
            activity.startActivity(intent)
        }

        override fun onClick(view: View) = dialNumber(view)
    }

    /**
     * This method is to fetch price(which in-turn fetches the time estimate for the Ride Services)
     */
    private fun fetchPriceEstimates() {
        // With no start location the method returns before building handlers or sending any
        // request.
        val loc = location ?: return
        // A coordinate of exactly 0.0 on either axis is treated as not yet known.
        if (loc.latitude == 0.0 || loc.longitude == 0.0 || propertyInfo == null) {
            // Location or property not available yet.
            return
        }

        // Built before the price request but used only from the price handler's success path, so
        // time estimates are fetched only after prices arrive.
        val timeHandler = object : ApiResponseHandler<TimeEstimateList>() {
            override fun onStart() = dismissLoading()
            override fun onFinish() {
                showLoading()
            }

            override fun onSuccess(response: TimeEstimateList?) {
                response?.let {
                    products.clear()
                    // This is the only place the adapter is notified, so new prices stored by the
                    // price handler show up with this refresh.
                    products.addAll(it.times)
                    adapter?.notifyDataSetChanged()
                }
            }
            override fun handleError(error: HyattError): Boolean {
                return false
            }
        }

        val priceHandler = object : ApiResponseHandler<PriceEstimateList>() {
            override fun onStart() = dismissLoading()
            override fun onFinish() {
                showLoading()
            }
            override fun onSuccess(response: PriceEstimateList?) {
                response?.let {
                    val prices = it.prices
                    // A missing or empty price list keeps the earlier estimates and price label
                    // and skips the time request.
                    if (prices == null || prices.size <= 0) {
                        return@onSuccess
                    }

                    priceEstimates.clear()
                    priceEstimates.addAll(prices)
                    GeoSearchApi.searchByLocation(location!!.latitude, location!!.longitude, timeHandler, TAG)

                    // set price currency text value based on the first non-empty currency code of the price estimates
                    var currencyCode: String = "USD"
                    // Example: with an empty first code followed by EUR and GBP, the loop stops at
                    // index 1 and the label shows EUR.
                    for (i in 0 until priceEstimates.size) {
                        currencyCode = priceEstimates[i].currencyCode;
                        if (!TextUtils.isEmpty(currencyCode)) break
                    }
                    tv_price.text = String.format(getString(R.string.uber_price), currencyCode)
                }
            }

            override fun handleError(error: HyattError): Boolean {
                return false
            }
        }

        // Both handlers are built first; with no destination the method ends without sending any
        // request.
        val endLocation = latLon ?: return
        // The price request runs from the start location to the destination; its success chains
        // into the time request.
        GeoSearchApi.searchByCoordinates(loc.latitude, loc.longitude, endLocation.latitude, endLocation.longitude, priceHandler, TAG)
    }

    private fun setupViews() {
        // Each header field is set only when its source is non-null; missing parts leave the
        // layout's defaults in place.
        propertyInfo?.let {
            tv_property_name.text = it.nameFull
            val streetAddress = it.location
            streetAddress?.let {
                tv_address.text = String.format(getString(R.string.property_address_for_uber), streetAddress.addressLine1, streetAddress.city, streetAddress.stateProvince, streetAddress.postalCode)
            }

            val contactsInfo = it.contactsInfo
            contactsInfo?.let {
                val phone = contactsInfo.phoneNumber
                phone?.let {
                    // Set up the tv_phone button only when a phone number is available.
                    tv_phone.text = phone
                    tv_phone.setOnClickListener(PhoneClickListener(phone, this))
                }
            }
        }

        // Created even when property data is missing, so the list always has an adapter; it starts
        // out with the still empty lists.
        adapter = RidePriceAdapter(this, priceEstimates, products)
        adapter?.listener = this
        rv_option.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        //Performance improvement
        rv_option.setHasFixedSize(true)
        rv_option.adapter = adapter
    }


    // A null product id does nothing.
    private fun launchUber(productId: String?) {
        if (productId != null) {
            try {
                val slat = location?.latitude
                val slon = location?.longitude
                val dlat = latLon?.latitude
                val dlon = latLon?.longitude

                val appPackage = "com.ubercab"
                val pm = packageManager
                // getPackageInfo throws NameNotFoundException when the Uber app is not installed,
                // which sends control to the catch block and its web sign-up page.
                pm.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES)

                // The deep link sets pickup to the passed location and dropoff to latLon, and
                // preselects the chosen product.
                val url = "uber://?action=setPickup&pickup[latitude]=" + slat + "&pickup[longitude]=" + slon +
                        "&dropoff[latitude]=" + dlat + "&dropoff[longitude]=" + dlon +
                        "&client_id=YOUR_UBER_CLIENT_ID&product_id=" + productId
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)

                startActivity(intent)
            } catch (e: Exception) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://m.uber.com/sign-up?client_id=YOUR_UBER_CLIENT_ID")

                startActivity(intent)
            }

        }
    }



    // Fills analyticsParams with loyalty, property, page, stay status and date values, then
    // reports the screen; onCreate calls it after the views and requests are set up.
    private fun trackScreenView() {
        SearchParams.addLoyaltyParams(analyticsParams)

        SearchParams.addSpiritCode(analyticsParams, propertyInfo?.spiritCode)

        analyticsParams["page_name"] = "Property:Uber:Product:Selections:MobileApp"

        val reservationItem = myStaysUtilsFactory.create().getCurrentStay()
        analyticsParams["opera_status"] = displayStatus(reservationItem?.reservationInfo)

        SearchParams.addReservationDates(analyticsParams, reservationItem?.reservationInfo)

        analyticsManager.trackState(analyticsParams)
    }


    //Set Uber Ride Listener
    override fun onPriceSelected(position: Int) {
        // position indexes priceEstimates, the list the adapter was built with; the product name
        // stays in analyticsParams until onBackPressed removes it.
        analyticsParams["uber_product_attribute"] = priceEstimates[position].displayName
        analyticsManager.trackAction("uber_product_select", analyticsParams)
        launchUber(priceEstimates[position].productId)
    }

    override fun onBackPressed() {
        // Removes the previously picked product so the back action is not reported with it.
        analyticsParams.remove("uber_product_attribute")
        analyticsManager.trackAction("back", analyticsParams)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.rides_by_uber))

        val inflatedView = ViewGroup.inflate(this, R.layout.activity_v4_uber, null)
        setContentLayout(inflatedView, null)

        // Extras are read before setupViews and fetchPriceEstimates, which both depend on these
        // three fields; absent extras leave them null, so no request is made.
        intent.extras?.let {
            location = it.getParcelable("location")
            propertyInfo = it.getSerializable("property") as PropertyInfo?
            latLon = it.getSerializable("uber_latlon") as LatLon?
        }

        setupViews()

        fetchPriceEstimates()

        trackScreenView()
    }

    override fun onDestroy() {
        CicoErrorHelper.logMessage(TAG)
        super.onDestroy()
    }
}
