/*
 * Builds hotel results with chosen codes, rates, points, distances and statuses, then checks the
 * hidden rule of HotelResultFilters and the three in-place sorts of HotelResultSorter. Each sort
 * reorders a mutable list, and the test reads the new order through the hotels' codes.
 */
package com.lanrivo.v4.search

import com.Ralmemex.hyt.businesslogic.HotelResultFilters
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelResult
import com.Ralmemex.hyt.restservice.model.findhotel.RoomRates
import com.lanrivo.v4.viewmodels.HotelResultSorter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the search results rest on: hotels without a rate or marked unavailable are
 * hidden and sorted after the bookable ones, the price sort puts the cheapest first, the points
 * sort puts the fewest points first and hotels without points after, the distance sort the nearest.
 */
@RunWith(RobolectricTestRunner::class)
class ResultsRulesTest {

    private fun hotel(code: String, rate: String? = null, points: Long = 0, distance: String? = null,
                      status: String? = null) = FindHotelResult().apply {
        spiritCode = code
        hotelName = code
        propertyType = "HYATT"
        this.distance = distance
        this.status = status
        gpPointAward = points
        // Without a rate the hotel gets no room rate at all, which the hidden rule treats as
        // hidden.
        if (rate != null) roomRate = RoomRates().apply { this.rate = rate; currencyCode = "USD" }
    }

    private fun codes(list: List<FindHotelResult>) = list.map { it.spiritCode }

    @Test
    fun hotelsWithoutRateOrUnavailableAreHidden() {
        assertTrue(HotelResultFilters.isHidden(hotel("norate")))
        assertTrue(HotelResultFilters.isHidden(hotel("gone", rate = "100", status = "4")))
        assertTrue(HotelResultFilters.isHidden(null))
        assertFalse(HotelResultFilters.isHidden(hotel("ok", rate = "100")))
    }

    @Test
    fun eachSortPutsItsFirstOnTopAndHiddenLast() {
        val byPrice = mutableListOf(
            hotel("chirc", rate = "219"), hotel("norate"), hotel("sfors", rate = "189"),
            hotel("gone", rate = "99", status = "4"))
        HotelResultSorter().sortByRoomRate(byPrice)
        // The hotel "gone" is the cheapest at 99 but hidden, so the two bookable ones lead, 189
        // before 219.
        assertEquals(listOf("sfors", "chirc"), codes(byPrice).take(2))
        // Compared as a set: the test fixes only that hidden hotels come after the others, not
        // their order among themselves.
        assertEquals(setOf("norate", "gone"), codes(byPrice).drop(2).toSet())

        val byPoints = mutableListOf(
            hotel("chirc", rate = "219", points = 25000), hotel("cash", rate = "150", points = 0),
            hotel("tyoph", rate = "400", points = 12000))
        HotelResultSorter().sortByPoints(byPoints)
        // Twelve thousand comes before twenty-five thousand, and the hotel with zero points falls
        // to the end rather than first.
        assertEquals(listOf("tyoph", "chirc", "cash"), codes(byPoints))

        val byDistance = mutableListOf(
            hotel("far", rate = "1", distance = "12.5"), hotel("near", rate = "1", distance = "0.8"),
            hotel("mid", rate = "1", distance = "3"))
        HotelResultSorter().sortByDistance(byDistance)
        // Distances are strings; numeric order gives 0.8, 3, 12.5, whereas text order would put
        // "12.5" before "3".
        assertEquals(listOf("near", "mid", "far"), codes(byDistance))
    }
}
