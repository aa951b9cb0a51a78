/*
 * Holds hotel search results for a map and drives the map through the state LiveData.
 * fetchExchangeRates asks for one exchange rate per distinct room-rate currency; after the last
 * reply the results are converted into filteredResults and applyFilters rebuilds filteredHotels
 * from hotelResults and the saved filters. getPriceLabel and createInfoWindow build price markers,
 * while openResults, openBookFilter and restoreState move results, request, rate type and location
 * flag through Bundles and Intents under shared keys.
 */
package com.lanrivo.v4.viewmodels

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.businesslogic.BookingUtils
import com.Ralmemex.hyt.businesslogic.HotelResultFilters as FindHotelResultUtils
import com.Ralmemex.hyt.businesslogic.SearchFilterState as HotelResultFilterManager
import com.Ralmemex.hyt.appstate.ExperimentFlags
import com.Ralmemex.hyt.hotelsresorts.HotelResortQueries
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelResult
import com.Ralmemex.hyt.restservice.model.findhotel.RoomRates
import com.Ralmemex.hyt.restservice.model.hotelsresorts.HotelResort
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.google.gson.Gson
import com.lanrivo.v4.activities.BookFilterActivityV4
import com.lanrivo.v4.fragments.FindHotelsResultFragmentV4
import com.lanrivo.v4.repositories.SettingsRepository
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.utils.toDoubleOrDefault
import kotlin.math.ceil

class MapPriceViewModel(
    private val currencyRepository: CurrencyRepository,
    private val exchangeRateRepository: ExchangeRateRepository): ScopedViewModel() {

    /**
     * Every change here sets value rather than using postValue, so the methods and rate callbacks
     * that set it must run on the main thread.
     */
    val state = MutableLiveData<MapPriceState>()

    sealed class MapPriceState {
        object Idle: MapPriceState()
        data class SwitchListResultModel(val bundle: Bundle): MapPriceState()
        data class UpdateUiModel(val updateMap: Boolean): MapPriceState()
        data class ChangeCurrencyStatusModel(val resourceState: ResourceState): MapPriceState()
    }

    /**
     * Raw search results; restoreState replaces this list from a Bundle and fetchExchangeRates may
     * overwrite each entry's roomRate.
     */
    var hotelResults = ArrayList<FindHotelResult>()
        private set
    /**
     * Currency-converted copy of hotelResults, filled only after all rate replies arrive;
     * openResults prefers it when non-empty.
     */
    var filteredResults = ArrayList<FindHotelResult>()
    var findRequest = FindHotelReqBody()
        private set
    /**
     * Maps each currency code to itself, acting as a set of distinct currencies; its size is how
     * many rate replies must arrive before conversion.
     */
    val rateMap = HashMap<String, String>()
    /**
     * Map-ready list rebuilt by applyFilters; restoreState appends to it without clearing.
     */
    val filteredHotels = ArrayList<FindHotelResult>()
    var rateType = ""
        private set
    var useCurrentLocation: Boolean = false
        private set
    /**
     * Counts rate replies in the current fetchExchangeRates round and is compared with
     * rateMap.size.
     */
    private var completedRequests: Int = 0

    private val rateListener: ExchangeRateRepository.ExchangeRateCallback =
        object : ExchangeRateRepository.ExchangeRateCallback {
            override fun onRequestStarted() {
                state.value = MapPriceState.ChangeCurrencyStatusModel(ResourceState.BEFORE)
            }

            override fun onRequestCompleted() {
                // a rate that came back, or was still fresh, is a reply as well
                onRequestFailed()
            }

            override fun onRequestFailed() {
                state.value = MapPriceState.ChangeCurrencyStatusModel(ResourceState.AFTER)

                // once every requested currency has answered, convert the rates and refresh
                completedRequests++
                if (completedRequests == rateMap.size) {
                    // Example: rates in USD, USD and EUR give two keys, so conversion runs on the
                    // second reply; with no rates at all no request is sent and this never runs.
                    filteredResults =
                        FindHotelResultUtils.convertRoomRatesToCurrency(hotelResults,
                            currencyRepository,
                            exchangeRateRepository)
                    applyFilters()
                }
            }
        }

    fun fetchExchangeRates(context: Context, lifecycleScope: LifecycleCoroutineScope) {
        rateMap.clear()
        if (hotelResults.size > 0) {
            for (i in hotelResults.indices) {
                // when the currency matches, the room rate becomes a copy of the hotel-currency rate
                val roomrate: RoomRates? = hotelResults[i].hotelCurrencyRoomRate
                val code = roomrate?.currencyCode

                if (currencyRepository.matchesSelectedCurrency(code)) {
                    // The Gson round trip builds a new RoomRates instance, so roomRate and
                    // hotelCurrencyRoomRate do not share one object.
                    hotelResults[i].roomRate = if (roomrate != null) {
                        val gson = Gson()
                        gson.fromJson(gson.toJson(roomrate),
                            RoomRates::class.java)
                    } else {
                        null
                    }
                }
                //if the room to be checked has a rate
                hotelResults[i].roomRate?.let { rateMap.put(it.currencyCode, it.currencyCode) }
            }
        }
        // Reset before any request is sent, so replies from this round are counted from zero.
        completedRequests = 0
        for (key in rateMap.keys) {
            exchangeRateRepository.requestExchangeRate(
                lifecycleScope, key, context, rateListener
            )
        }
    }

    fun applyFilters() {
        // Cleared first and Idle emitted before the final UpdateUiModel, so each call yields a
        // fresh list and two state changes.
        filteredHotels.clear()
        state.value = MapPriceState.Idle
        val filterState = HotelResultFilterManager.getInstance()
        val savedHotels : List<HotelResort>?

        if (filterState.isEmpty) {
            // With no saved filter state every result is kept, hidden ones included.
            filteredHotels.addAll(hotelResults)
        } else {
            // Otherwise a result is kept when its spiritCode matches a saved-filter hotel ignoring
            // case and it is not hidden; a result matching two saved hotels is added twice, and a
            // null list leaves filteredHotels empty.
            savedHotels = HotelResortQueries.listFromSavedFilters()
            if (savedHotels != null) {
                for (i in savedHotels.indices) {
                    for (j in hotelResults.indices) {
                        if (hotelResults[j].spiritCode.equals(savedHotels[i].spiritCode, ignoreCase = true) &&
                            !FindHotelResultUtils.isHidden(hotelResults[j])) {
                            filteredHotels.add(hotelResults[j])
                        }
                    }
                }
            }
        }
        // updateMap is true only when at least one hotel survived filtering.
        state.value = MapPriceState.UpdateUiModel(filteredHotels.size != 0)
    }

    fun createInfoWindow(context: Context,
                         shortRate: String?,
                         isHighlighted: Boolean = false): View {
        // Inflated with no parent; a highlighted marker uses slate_blue for both the price
        // background and the indicator tint, any other marker uses the second blue.
        val infoWindow = ViewGroup.inflate(context, R.layout.view_v4_info_window, null)
        if (isHighlighted) {
            infoWindow.findViewById<TextView>(R.id.info_window_price).setBackgroundColor(context.resources.getColor(
                R.color.slate_blue))
            infoWindow.findViewById<ImageView>(R.id.info_price_indicator).setColorFilter(context.resources.getColor(
                R.color.slate_blue))
        } else {
            infoWindow.findViewById<TextView>(R.id.info_window_price).setBackgroundColor(context.resources.getColor(
                R.color.hyatt_blue))
            infoWindow.findViewById<ImageView>(R.id.info_price_indicator).setColorFilter(context.resources.getColor(
                R.color.hyatt_blue))
        }

        // A null or empty short rate shows the literal n/a.
        if (isNotNullOrEmpty(shortRate)) {
            infoWindow.findViewById<TextView>(R.id.info_window_price).text = shortRate
        } else {
            infoWindow.findViewById<TextView>(R.id.info_window_price).text = "n/a"
        }
        return infoWindow
    }

    fun getPriceLabel(context: Context, hotel: FindHotelResult): String {
        val priceLabel: String
        val roomRate: RoomRates?
        priceLabel = if (BookingUtils.hasExternalBookingUrl(hotel) || FindHotelResultUtils.isSlhTimedOut(hotel)) {
            // Branch order decides the label: a hotel with an external booking URL or for which
            // isSlhTimedOut holds shows view_rates even if it is also hidden or confidential.
            context.getString(R.string.view_rates)
        } else if (FindHotelResultUtils.isFutureBookable(hotel)) {
            context.getString(R.string.hotel_coming_soon)
        } else if (FindHotelResultUtils.isHidden(hotel)) {
            context.getString(R.string.map_price_unavailable)
        } else if (hotel.confidential) {
            // A confidential hotel shows its own title when present, otherwise the generic
            // confidential text.
            hotel.confidentialTitle ?: context.getString(R.string.rate_is_confidential)
        } else {
            roomRate = hotel.roomRate
            val currencySymbol = FormatUtils.currencySymbol(roomRate?.currencyCode)
            // The rate is rounded up to a whole number before formatting, so 129.2 is shown as 130
            // after the currency symbol.
            val rateInt = ceil(roomRate?.rate.toDoubleOrDefault()).toLong()
            val rateFormatted = FormatUtils.formatLongNumber(rateInt)
            "$currencySymbol$rateFormatted"
        }
        return priceLabel
    }

    fun openResults() {
        val bundle = Bundle()
        bundle.putString(
            "target_fragment_name",
            FindHotelsResultFragmentV4::class.java.name
        )
        bundle.putSerializable("find_request_data", findRequest)

        // Converted results are sent once a conversion has happened, otherwise the raw list goes
        // under the same key.
        if (filteredResults.size > 0) {
            bundle.putSerializable("find_result_data", filteredResults)
        } else {
            bundle.putSerializable("find_result_data", hotelResults)
        }

        bundle.putBoolean("use_current_location", useCurrentLocation)
        bundle.putString("rate_type", rateType)
        state.value = MapPriceState.SwitchListResultModel(bundle)
    }

    fun restoreState(bundle: Bundle?, settingsRepository: SettingsRepository) {
        if (bundle != null) {
            // Reads the keys written by openResults; a missing result list, request or rate type
            // leaves that field unchanged.
            val results = bundle.getSerializable("find_result_data")
            if (results != null) {
                // Unchecked cast. Any serializable value other than ArrayList<FindHotelResult>
                // under this key fails when elements are read.
                hotelResults = results as ArrayList<FindHotelResult>
            }
            // Appends without clearing, so a second call on the same instance duplicates entries.
            filteredHotels.addAll(hotelResults)

            val hotelBody = bundle.getSerializable("find_request_data")
            if (hotelBody != null) {
                findRequest = hotelBody as FindHotelReqBody
            }

            val lastRateType = bundle.getString("rate_type")

            if (lastRateType != null) {
                rateType = lastRateType
            }
            useCurrentLocation = bundle.getBoolean("use_current_location")
        }
        // Runs even when bundle is null, so the price-on-map flag is always refreshed from
        // settings.
        ExperimentFlags.setPriceOnMapEnabled(settingsRepository.isFeatureEnabled("PRICE_ON_MAP_FEATURE"))
    }

    fun openBookFilter(context: Context) {
        val bookFilterIntent = Intent(context, BookFilterActivityV4::class.java)
        bookFilterIntent.putExtra("HOTEL_BODY", findRequest)
        bookFilterIntent.putExtra("USE_LOCATION", useCurrentLocation)
        // The unconverted hotelResults are passed, not filteredResults or filteredHotels.
        bookFilterIntent.putExtra("FIND_HOTEL", hotelResults)
        context.startActivity(bookFilterIntent)
    }
}
