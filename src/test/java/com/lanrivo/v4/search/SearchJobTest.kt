package com.lanrivo.v4.search

import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.lanrivo.v4.activities.FindHotelsResultActivityV4
import com.lanrivo.v4.stays.StaysScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * On the book tab a member types a destination, sees the server's suggestions for it, picks
 * one, and Find hotels leads to the results listing the hotels of that place; a search without a
 * destination is refused with the app's message (the untouched form shows no error). The search is
 * kept among the recent ones, which Clear all empties. A special rate picked by its name is the one
 * the search sends, and a group code typed for it goes as the group number.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
class SearchJobTest {

    @Test
    fun typedDestinationSuggestsPlacesAndSearchListsTheirHotels() {
        val walker = SearchScreens.openBookTab()
        SearchScreens.typeDestination(walker, "Chica")
        SearchScreens.pickSuggestion(walker, "Chicago, United States")

        val results = SearchScreens.findHotels(walker)

        assertTrue(StaysScreens.texts(results), results is FindHotelsResultActivityV4)
        assertEquals(listOf("Lakeside Grand Chicago"), SearchScreens.hotelNames(results))

        // back on the form, the destination's page lists the search among the recent ones, and Clear all empties them
        walker.back()
        val recent = walker.tap(results.getString(R.string.find_hotels_hint))
        assertTrue(StaysScreens.texts(recent), StaysScreens.texts(recent).contains("Chicago, United States"))
        walker.tap(results.getString(R.string.clear_all))
        assertTrue(SessionCache.getInstance().recentSearches.isNullOrEmpty())
        assertFalse(StaysScreens.texts(recent), StaysScreens.texts(recent).contains("Chicago, United States"))
        assertTrue(StaysScreens.texts(recent), StaysScreens.texts(recent).contains(recent.getString(R.string.no_recent_search_tips)))
    }

    @Test
    fun searchWithoutDestinationShowsTheMessage() {
        val walker = SearchScreens.openBookTab()
        // the untouched form shows no error
        assertNull(StaysScreens.texts(walker.current()), StaysScreens.validationError(walker.current(), R.id.search_edit))

        val reached = SearchScreens.findHotels(walker)

        assertTrue(StaysScreens.texts(reached), reached !is FindHotelsResultActivityV4)
        val title = RuntimeEnvironment.getApplication().getString(R.string.no_search_query_provided_title)
        assertTrue(StaysScreens.dialogText(), StaysScreens.dialogText().contains(title))
    }

    @Test
    fun aSpecialRatePickedByNameIsTheOneSentAndAGroupCodeGoesAsTheGroupNumber() {
        val walker = SearchScreens.openBookTab()
        SearchScreens.enterDestination(walker, "Chicago")
        fun sent() = SearchScreens.findHotels(walker).intent.getSerializableExtra("find_request_data") as FindHotelReqBody

        walker.tap("Special rates")
        walker.tap("Senior")
        assertEquals("SENIOR_AARP", sent().rateType)
        // the results' header marks the special rate by its icon
        val marked = walker.current().findViewById<android.widget.ImageView>(R.id.special_rates_icon)
        assertTrue(StaysScreens.texts(walker.current()), marked.isShown && marked.drawable != null)

        walker.back()
        walker.tap("Special rates")
        walker.tap("Corporate or group code")
        walker.type("Corporate group num", "G-2417")
        val group = sent()
        assertEquals("CORPORATE" to "G-2417", group.rateType to group.groupNum)
    }
}
