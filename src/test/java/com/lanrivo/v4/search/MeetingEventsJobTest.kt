package com.lanrivo.v4.search

import com.Ralmemex.hyt.R
import com.lanrivo.v4.activities.MeetingEventsActivityV4
import com.lanrivo.v4.stays.StayFlow
import com.lanrivo.v4.stays.StaysScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Meeting events: the in-house guest (stay 40000002 at Bayfront House San Francisco) opens the
 * hotel's meetings and events from the stay's drawer on the home screen and finds the sessions the
 * hotel holds during the stay, at their times.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingEventsJobTest {

    @Test
    fun theGuestFindsTheHotelsMeetingsOfTheStay() {
        val main = StayFlow.openHome("987654321B", "Turing#1912", "Bayfront House San Francisco")
        val title = main.getString(R.string.service_menus_item_meeting_events)
        assertTrue(StaysScreens.texts(main), StaysScreens.waitForText(main, title))
        StaysScreens.tapText(main, title)
        val next = StaysScreens.waitForStarted()!!
        assertEquals(MeetingEventsActivityV4::class.java.name, next.component!!.className)

        val meetings = StaysScreens.launch(next)
        assertTrue(StaysScreens.texts(meetings), StaysScreens.waitForText(meetings, "Opening session"))
        assertTrue(StaysScreens.texts(meetings), StaysScreens.texts(meetings).contains("Drumm Ballroom"))
        // its times as the app writes a time range
        assertTrue(StaysScreens.texts(meetings), StaysScreens.texts(meetings).contains("9:00 AM - 10:30 AM"))
    }
}
