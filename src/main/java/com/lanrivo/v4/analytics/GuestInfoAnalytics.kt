/*
 * Collects booking details for the guest info page into one shared map and sends that map with
 * several tap and page events. populateParams must run first. It fills params from the room,
 * property and search request, and converts the total and average nightly rates to USD through the
 * exchange rate repository. The track methods then send that same map. trackCurrency may rewrite
 * its currency code first, and later sends see the change. trackOk is the exception and builds its
 * own small map from the account info.
 */
package com.lanrivo.v4.analytics

import android.text.TextUtils
import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.restservice.model.MyAccountInfo
import com.Ralmemex.hyt.restservice.model.currency.CurrencyInfo
import com.Ralmemex.hyt.restservice.model.currency.getHotelCurrency
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomEntity
import com.Ralmemex.hyt.utils.ActivityAccess
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.models.property.convertName as toBrandName
import com.lanrivo.v4.utils.isNotNullOrEmpty
import java.util.LinkedHashMap

/**
 * Analytics for the guest info page.
 */
class GuestInfoAnalytics(private val localeContextWrapperFactory: ActivityAccess,
                         private val hyattAnalyticsManager: HyattAnalyticsManager,
                         private val exchangeRateRepository: ExchangeRateRepository,
                         private val currencyRepository: CurrencyRepository) {

    /**
     * Shared by populateParams and the track methods and never cleared, so a key written by an
     * earlier populateParams call, such as iata_number, stays until a later call overwrites it.
     */
    val params: MutableMap<String, Any?> = mutableMapOf()

    fun populateParams(roomEntity: RoomEntity?, property: PropertyDetailV4?, findHotelReqBody: FindHotelReqBody?,
                        totalRate: Float, myAccountInfo: MyAccountInfo?) {
        // If any of the three inputs is null the method returns before touching params, so the
        // track methods send whatever the map held before.
        roomEntity ?: return
        property ?: return
        findHotelReqBody ?: return

        params.run {
            SearchParams.addLoyaltyParams(this)
            SearchParams.addFindHotelDates(this, findHotelReqBody)
            SearchParams.addSpiritCode(this, property.generalInfo.spiritCode)
            SearchParams.addSearchTerm(this, findHotelReqBody)
            SearchParams.addTravelerParams(this, findHotelReqBody)

            // These puts run after the SearchParams helpers, so they replace any same key a helper
            // wrote.
            put("page_name", "Resv:GuestInfo:MobileApp")
            put("room_type", roomEntity.roomRate?.roomTypeCode)
            put("rate_plan", roomEntity.roomRate?.ratePlans?.firstOrNull()?.code)
            put("currency_code", roomEntity.hotelCurrencyCode)
            put("number_of_adults", findHotelReqBody.numAdults)
            put("number_of_children", findHotelReqBody.childrenAges.size)
            put("product_brand_id", property.generalInfo.brand.type.toBrandName())

            val nights: Int = FormatUtils.daysBetweenSafe(findHotelReqBody.checkinDate, findHotelReqBody.checkoutDate)
            put("number_of_nights", nights)
            put("number_of_rooms", findHotelReqBody.numRooms)
            put("corporate_group_number", findHotelReqBody.groupNum)
            put("product_price", exchangeRateRepository.convertCurrencyValue(totalRate.toDouble(),
                    roomEntity.hotelCurrencyCode, "USD", 0.0.toDouble()))

            myAccountInfo?.travelAgentId?.let {
                put("iata_number", it)
            }

            // Thousands separators are stripped before parsing, so "1,234.50" becomes "1234.50"; a
            // null or empty rate becomes "0.0".
            val avgRate = if (TextUtils.isEmpty(roomEntity.hotelAvgRate)) "0.0" else roomEntity
                    .hotelAvgRate!!.replace(Regex(","), "")

            var avgNightlyRate: Double? = 0.0
            // If parsing throws, avgNightlyRate keeps its 0.0 start value, and that value is what
            // gets converted.
            try {
                avgNightlyRate = java.lang.Double.valueOf(avgRate)
            } catch (e: Exception) {
            }

            put("average_night", exchangeRateRepository.convertCurrency(avgNightlyRate, roomEntity.hotelCurrencyCode, "USD"))
            put("chase_status", "UNKNOWN")
        }
    }

    fun getCurrencyInfo(): CurrencyInfo {
        return localeContextWrapperFactory.getActivityHost()!!.getHotelCurrency()
    }

    fun trackLessDetails() {
        hyattAnalyticsManager.trackActionWithData("less_details", params)
    }

    fun trackMoreDetails() {
        hyattAnalyticsManager.trackActionWithData("more_details", params)
    }

    fun trackCurrency() {
        val selectedCurrencyCode = currencyRepository.selectedCurrencyCode
        val currencyInfo = getCurrencyInfo()
        // Only a non-empty selection that differs from the hotel currency, ignoring case, replaces
        // currency_code: "eur" against "EUR" leaves it, "GBP" against "USD" replaces it, and the
        // replacement stays in params for later sends such as trackSubmit.
        if (isNotNullOrEmpty(selectedCurrencyCode) && !selectedCurrencyCode.equals(currencyInfo.currencyCode, true)) {
            params["currency_code"] = selectedCurrencyCode
        }
        hyattAnalyticsManager.trackData(params)
    }

    fun trackOk(myAccountInfo: MyAccountInfo?) {
        // Uses a fresh map, not params, so this event carries only the page name and, when account
        // info is present, its gp number and tier letter.
        val trackingAnalyticMap = LinkedHashMap<String, Any?>()
        trackingAnalyticMap["page_name"] = "Resv:GuestInfo:MobileApp"
        myAccountInfo?.run {
            trackingAnalyticMap["gp_number"] = gpNumber
            trackingAnalyticMap["gp_level"] = tierLetter
        }
        hyattAnalyticsManager.trackActionWithData("ok", trackingAnalyticMap)
    }

    fun trackSubmit() {
        hyattAnalyticsManager.trackActionWithData("submit", params)
    }

}
