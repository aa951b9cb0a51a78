package com.lanrivo.v4.stays

import com.Ralmemex.hyt.R
import com.lanrivo.v4.stays.StaysScreens.launch
import com.lanrivo.v4.stays.StaysScreens.standInGet
import com.lanrivo.v4.stays.StaysScreens.tap
import com.lanrivo.v4.stays.StaysScreens.tapText
import com.lanrivo.v4.stays.StaysScreens.texts
import com.lanrivo.v4.stays.StaysScreens.waitForStarted
import com.lanrivo.v4.stays.StaysScreens.waitForText
import com.lanrivo.v4.stays.StaysScreens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/**
 * Change a stay: from the stay's detail the member opens the special requests, which come from
 * the hotel's list with the reservation's own ticked, adds one and saves: the reservation changes.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeStayJobTest {

    @Test
    fun memberAddsASpecialRequest() {
        val detail = StayFlow.openStay("Lakeside Grand Chicago")
        tap(detail, R.id.btn_stay_special_requests)
        val next = waitForStarted()!!
        assertEquals("com.lanrivo.v4.activities.SpecialRequestsActivityV4", next.component!!.className)
        val requests = launch(next)
        assertTrue(texts(requests), waitForText(requests, "Quiet room"))
        assertTrue(texts(requests), texts(requests).contains("[x] High floor"))
        assertEquals(emptyList<String>(), com.Ralmemex.hyt.ScreenWalker.wordless(requests.window.decorView))

        tapText(requests, "Quiet room")
        tapText(requests, requests.getString(R.string.btn_done).uppercase(Locale.getDefault()))

        assertTrue(waitUntil {
            standInGet("api/v1/reservations/search/confirmation?lastName=Lovelace&confirmationNumbers=40000001")
                .contains("QUIET_ROOM")
        })
    }

    /** The hotel lists no smoking choice: the non-smoking room is offered all the same. */
    @Test
    fun theNonSmokingRoomIsOfferedWhenTheHotelListsNoSmokingChoice() {
        val detail = StayFlow.openStay("Lakeside Grand Chicago")
        tap(detail, R.id.btn_stay_special_requests)
        val requests = launch(waitForStarted()!!)
        assertTrue(texts(requests), waitForText(requests, "Quiet room"))
        assertTrue(texts(requests), waitForText(requests, requests.getString(R.string.non_smoking)))
    }
}
