package com.lanrivo.v4.stays

import com.Ralmemex.hyt.R
import com.lanrivo.v4.stays.StaysScreens.launch
import com.lanrivo.v4.stays.StaysScreens.tap
import com.lanrivo.v4.stays.StaysScreens.texts
import com.lanrivo.v4.stays.StaysScreens.waitForStarted
import com.lanrivo.v4.stays.StaysScreens.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * My room: the in-house guest opens the room from the stay's detail (room number, the hotel's
 * directions to the room) and the room's charges, day by day: the stay's own nights at its rate and
 * the hotel's tax, and what else the guest charged to the room.
 */
@RunWith(RobolectricTestRunner::class)
class MyRoomJobTest {

    private fun open(buttonId: Int, screen: String) = StayFlow.openStay("Bayfront House San Francisco", "987654321B", "Turing#1912", withAccount = true).let { detail ->
        tap(detail, buttonId)
        val next = waitForStarted()!!
        assertEquals(screen, next.component!!.className)
        launch(next)
    }

    @Test
    fun guestOpensTheRoom() {
        val room = open(R.id.btn_stay_my_room, "com.lanrivo.v4.activities.MyRoomActivityV4")
        assertTrue(texts(room), waitForText(room, "1203"))
        assertTrue(texts(room), waitForText(room, "Your room is on the 12th floor, left of the elevators."))
        assertEquals(emptyList<String>(), com.Ralmemex.hyt.ScreenWalker.wordless(room.window.decorView))
    }

    @Test
    fun guestSeesTheRoomCharges() {
        val charges = open(R.id.btn_stay_room_charges, "com.lanrivo.v4.activities.RoomChargesActivityV4")
        assertTrue(texts(charges), waitForText(charges, "Market pantry"))
        // tonight, the stay's second night, at the Studio's 289.00 and San Francisco's 16.1% tax
        val zone = "America/Los_Angeles"
        val tonight = com.Ralmemex.hyt.utils.FormatUtils.formatDayOfWeekName(java.time.LocalDate.now(java.time.ZoneId.of(zone)).toString(), zone)
        assertTrue(texts(charges), texts(charges).contains(tonight.uppercase()))
        assertTrue(texts(charges), texts(charges).contains("46.53"))
    }
}
