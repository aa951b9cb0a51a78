package com.lanrivo.v4.search

import com.Ralmemex.hyt.R
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.FindHotelsResultActivityV4
import com.lanrivo.v4.activities.SingleChoicePickerActivityV4
import com.lanrivo.v4.stays.StaysScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The results of a search come sorted by brand when the hotels have no distance; choosing
 * Price in the sort picker puts the cheapest hotel first. Each hotel's price is its cheapest rate for
 * the search's nights, as its rates page prices them; a hotel with no room for the guests shows as
 * unavailable. A search that finds no hotel shows the empty list with its reset button.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
class ResultsJobTest {

    @Test
    fun sortByPricePutsTheCheapestHotelFirst() {
        val walker = SearchScreens.openBookTab()
        SearchScreens.enterDestination(walker, "United States")
        val results = SearchScreens.findHotels(walker)
        // brand order: Hyatt House before Hyatt Regency
        assertEquals(listOf("Bayfront House San Francisco", "Lakeside Grand Chicago"), SearchScreens.hotelNames(results))
        // the search asked for no accessible room, points or special rate, so the header marks none
        assertEquals(listOf(false, false, false), listOf(R.id.accessible_rooms_enable_icon, R.id.points_awards_icon, R.id.special_rates_icon)
            .map { results.findViewById<android.view.View>(it).isShown })

        StaysScreens.tap(results, R.id.sort)
        val sort = Pickers.open(results)
        assertTrue(StaysScreens.texts(sort.picker), sort.picker is SingleChoicePickerActivityV4)
        Pickers.tapExact(sort.picker.window.decorView, "Price")
        Pickers.answer(results, sort)

        // Lakeside Grand from 199 USD a night, Bayfront House from 289 USD
        assertEquals(listOf("Lakeside Grand Chicago", "Bayfront House San Francisco"), SearchScreens.hotelNames(results))
    }

    @Test
    fun theListPricesTheSearchsNightsAsTheRatesDo() {
        val walker = SearchScreens.openBookTab()
        SearchScreens.typeDestination(walker, "Chica")
        SearchScreens.pickSuggestion(walker, "Chicago, United States")
        // next month's first Friday and Saturday nights: the Member Rate's 199 and the hotel's weekend 40
        val friday = java.util.Calendar.getInstance().apply { set(java.util.Calendar.DAY_OF_MONTH, 1); add(java.util.Calendar.MONTH, 1) }
        while (friday.get(java.util.Calendar.DAY_OF_WEEK) != java.util.Calendar.FRIDAY) friday.add(java.util.Calendar.DAY_OF_MONTH, 1)
        Pickers.pickNextMonth(walker.current(), friday.get(java.util.Calendar.DAY_OF_MONTH), friday.get(java.util.Calendar.DAY_OF_MONTH) + 2)
        val results = SearchScreens.findHotels(walker)

        assertEquals(listOf("Lakeside Grand Chicago"), SearchScreens.hotelNames(results))
        assertTrue(StaysScreens.texts(results), StaysScreens.viewWithText(results.findViewById(R.id.result_list), "\$239") != null)
    }

    @Test
    fun aHotelWithNoRoomForTheGuestsShowsUnavailable() {
        val walker = SearchScreens.openBookTab()
        SearchScreens.typeDestination(walker, "Chica")
        SearchScreens.pickSuggestion(walker, "Chicago, United States")
        // five adults, by the adults' Plus: no room of the hotel holds more than four
        repeat(4) { walker.tap(walker.current().getString(R.string.plus) + "#2") }
        val results = SearchScreens.findHotels(walker)

        assertEquals(listOf("Lakeside Grand Chicago"), SearchScreens.hotelNames(results))
        val unavailable = results.getString(R.string.search_result_property_unavailable)
        assertTrue(StaysScreens.texts(results), StaysScreens.viewWithText(results.findViewById(R.id.result_list), unavailable) != null)
        assertEquals(emptyList<String>(), com.Ralmemex.hyt.ScreenWalker.wordless(results.window.decorView))
    }

    @Test
    fun searchWithoutHotelsShowsTheResetButton() {
        val walker = SearchScreens.openBookTab()
        SearchScreens.enterDestination(walker, "Antarctica")
        val results = SearchScreens.findHotels(walker)

        assertTrue(StaysScreens.texts(results), results is FindHotelsResultActivityV4)
        val reset = RuntimeEnvironment.getApplication().getString(R.string.reset_filters)
        assertTrue(StaysScreens.texts(results), StaysScreens.waitUntil { results.findViewById<MaterialButton>(R.id.btn_reset)?.isShown == true })
        assertEquals(reset, results.findViewById<MaterialButton>(R.id.btn_reset).text.toString())
    }
}
