package com.lanrivo.v4.stays

import com.Ralmemex.hyt.R
import com.lanrivo.v4.stays.StaysScreens.launch
import com.lanrivo.v4.stays.StaysScreens.tapText
import com.lanrivo.v4.stays.StaysScreens.texts
import com.lanrivo.v4.stays.StaysScreens.waitForStarted
import com.lanrivo.v4.stays.StaysScreens.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J12 (check in, from the home screen): the member arriving today (stay 40000004 in Tokyo, open for
 * check-in) taps the check-in of the home screen's stay card; the app loads the hotel's check-in
 * details and opens the check-in with them, on its arrival time step.
 */
@RunWith(RobolectricTestRunner::class)
class HomeCheckInJobTest {

    @Test
    fun memberChecksInFromTheHomeCard() {
        val main = StayFlow.openHome("555000111C", "Hopper#1906", "Garden Tower Tokyo")
        val checkIn = main.getString(R.string.stay_check_in_cta)
        assertTrue(texts(main), waitForText(main, checkIn))
        tapText(main, checkIn)
        val next = waitForStarted()!!
        assertEquals("com.lanrivo.v4.activities.CICOCheckInActivityV4", next.component!!.className)
        assertNotNull(next.getSerializableExtra("key_checkinfields"))
        // the first step offers arrival from the hotel's check-in time, as the details loaded say (15:00)
        val screen = launch(next)
        assertTrue(texts(screen), waitForText(screen, "3:00 PM"))
    }
}
