package com.lanrivo.v4.search

import android.view.View
import com.Ralmemex.hyt.R
import com.lanrivo.v4.activities.HotelInfoActivityV4
import com.lanrivo.v4.stays.StaysScreens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** J5: tapping a hotel in the results opens its details as the server holds them. */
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
        // the Tokyo hotel takes no bookings
        val (_, tokyo) = HotelInfoScreens.openHotel("Tokyo", "Garden Tower Tokyo")
        StaysScreens.idle()
        assertTrue(StaysScreens.texts(tokyo), tokyo.findViewById<android.view.View>(R.id.group_book_now)?.isShown != true)
    }
}
