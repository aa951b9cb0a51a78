package com.lanrivo.v4.search

import android.view.View
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.lanrivo.v4.activities.HotelInfoActivityV4
import com.lanrivo.v4.activities.RoomsRatesActivityV4
import com.lanrivo.v4.stays.StaysScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Tapping a hotel in the results opens its details as the server holds them, with no
 * section that the hotel has nothing for; a room's details, from the hotel's rooms, lead on to the
 * rates by Book now.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
class HotelInfoJobTest {

    @Test
    fun tappingAResultShowsTheHotelsDetails() {
        val walker = SearchScreens.openBookTab()
        SearchScreens.enterDestination(walker, "Chicago")
        val results = SearchScreens.findHotels(walker)
        SearchScreens.hotelNames(results)

        StaysScreens.tapText(results, "Lakeside Grand Chicago")
        val hotel = walker.start(StaysScreens.waitForStarted()!!)

        assertTrue(StaysScreens.texts(hotel), hotel is HotelInfoActivityV4)
        assertTrue(StaysScreens.texts(hotel), StaysScreens.waitForText(hotel, "A large hotel on the river, steps from the lake."))
        assertTrue(StaysScreens.texts(hotel), StaysScreens.texts(hotel).contains("Lakeside Grand Chicago"))
        // its booking bar offers Book now or Check availability, not both
        val shown = listOf(R.id.btn_book_now, R.id.btn_check_available).map { hotel.findViewById<View>(it).isShown }
        assertTrue(StaysScreens.texts(hotel), shown[0] != shown[1])
    }

    @Test
    fun bookNowShowsWhereTheHotelIsFullyBookable() {
        val (_, chicago) = HotelInfoScreens.openHotel("Chicago", "Lakeside Grand Chicago")
        assertTrue(StaysScreens.texts(chicago), StaysScreens.waitUntil {
            chicago.findViewById<android.view.View>(R.id.group_book_now)?.isShown == true })
        // the points calendar opens only from Check availability, so Book now comes without it, as does a hotel that takes no bookings
        assertFalse(StaysScreens.texts(chicago), chicago.findViewById<View>(R.id.tv_view_calendar).isShown)
        // the Tokyo hotel takes no bookings
        val (_, tokyo) = HotelInfoScreens.openHotel("Tokyo", "Garden Tower Tokyo")
        StaysScreens.idle()
        assertTrue(StaysScreens.texts(tokyo), tokyo.findViewById<android.view.View>(R.id.group_book_now)?.isShown != true)
        assertFalse(StaysScreens.texts(tokyo), tokyo.findViewById<View>(R.id.tv_view_calendar).isShown)
    }

    @Test
    fun aHotelWithoutRestaurantsShowsNoDiningSection() {
        val (_, tokyo) = HotelInfoScreens.openHotel("Tokyo", "Garden Tower Tokyo")
        StaysScreens.idle()
        val binding = HotelInfoScreens.binding(tokyo)
        assertFalse(StaysScreens.texts(tokyo), binding.diningOptionsButton.isShown || binding.diningOptionsLabel.isShown)
        assertEquals(emptyList<String>(), ScreenWalker.wordless(tokyo.window.decorView))
    }

    @Test
    fun aRoomsDetailsBookNowLeadsToTheRates() {
        val (walker, hotel) = HotelInfoScreens.openHotel("Chicago", "Lakeside Grand Chicago")
        walker.tap("Rooms")
        assertEquals(emptyList<String>(), ScreenWalker.wordless(hotel.window.decorView))
        walker.tap(hotel.getString(R.string.room_details))
        assertEquals(emptyList<String>(), ScreenWalker.wordless(hotel.window.decorView))
        val rates = walker.tap(hotel.getString(R.string.book_now))
        assertTrue(StaysScreens.texts(rates), rates is RoomsRatesActivityV4)
    }
}
