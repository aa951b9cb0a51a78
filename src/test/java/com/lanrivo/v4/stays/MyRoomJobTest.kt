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
 * J13 (my room): the in-house guest opens the room from the stay's detail (room number, the hotel's
 * message) and the room's charges, day by day as the hotel's bill has them.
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
    }

    @Test
    fun guestSeesTheRoomCharges() {
        val charges = open(R.id.btn_stay_room_charges, "com.lanrivo.v4.activities.RoomChargesActivityV4")
        assertTrue(texts(charges), waitForText(charges, "Market pantry"))
    }
}
