/*
 * Tracks the map view of hotel search results and taps on its hotels. Every method builds a fresh
 * map from the given search request, with loyalty, date, search-term and traveler params plus a
 * fixed page name and page type. It then sends that map under its own action name.
 */
package com.lanrivo.v4.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.utils.SearchParams
import java.util.LinkedHashMap

/**
 * Analytics for the HotelSearch
 */
class HotelSearchAnalytics(private val hyattAnalyticsManager: HyattAnalyticsManager) {

    private fun buildParams(findHotelReqBody: FindHotelReqBody): MutableMap<String, Any?> {
        // LinkedHashMap keeps keys in insertion order, and the two fixed puts run last so they
        // replace any same key the helpers wrote.
        return LinkedHashMap<String, Any?>().apply {
            SearchParams.addLoyaltyParams(this)
            SearchParams.addFindHotelDates(this, findHotelReqBody)
            SearchParams.addSearchTerm(this, findHotelReqBody)
            SearchParams.addTravelerParams(this, findHotelReqBody)
            put("page_name", "Resv:Flow1:Corp:HotelDisplay:MobileApp")
            put("page_type", "search_results_map_view")
        }
    }

    fun saveFavorite(findHotelReqBody: FindHotelReqBody) {
        val params = buildParams(findHotelReqBody)
        hyattAnalyticsManager.trackActionWithData("save_favorite", params)
    }

    fun deleteFavorite(findHotelReqBody: FindHotelReqBody) {
        val params = buildParams(findHotelReqBody)
        hyattAnalyticsManager.trackActionWithData("delete_favorite", params)
    }

    fun hotelDetails(findHotelReqBody: FindHotelReqBody) {
        val params = buildParams(findHotelReqBody)
        hyattAnalyticsManager.trackActionWithData("hotel_details", params)
    }

    fun select(findHotelReqBody: FindHotelReqBody) {
        val params = buildParams(findHotelReqBody)
        hyattAnalyticsManager.trackActionWithData("select", params)
    }

    fun mapView(findHotelReqBody: FindHotelReqBody) {
        val params = buildParams(findHotelReqBody)
        // Unlike the other methods, this one sends the map as page state with no action name.
        hyattAnalyticsManager.trackData(params)
        params.remove("page_type")
    }

    fun mapAndDirections(findHotelReqBody: FindHotelReqBody) {
        val params = buildParams(findHotelReqBody)
        hyattAnalyticsManager.trackActionWithData("map_and_directions", params)
    }

}
