package com.lanrivo.v4.stays

import android.view.View
import com.Ralmemex.hyt.R
import com.lanrivo.v4.stays.StaysScreens.hotelMorning
import com.lanrivo.v4.stays.StaysScreens.launch
import com.lanrivo.v4.stays.StaysScreens.tap
import com.lanrivo.v4.stays.StaysScreens.tapText
import com.lanrivo.v4.stays.StaysScreens.texts
import com.lanrivo.v4.stays.StaysScreens.type
import com.lanrivo.v4.stays.StaysScreens.waitForStarted
import com.lanrivo.v4.stays.StaysScreens.waitForText
import com.lanrivo.v4.stays.StaysScreens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StayRoutes

/**
 * J12 (check in, from the home screen): the member arriving today (stay 40000004 in Tokyo, open for
 * check-in) taps the check-in of the home screen's stay card; the app loads the hotel's check-in
 * details and opens the check-in with them, on its arrival time step. At a hotel without the full
 * check-in (stay 40000007 in Chicago, which requires the passport) the check-in goes from arrival
 * time to the card and the passport before it goes out.
 */
@RunWith(RobolectricTestRunner::class)
class HomeCheckInJobTest {

    @Test
    fun memberChecksInFromTheHomeCard(): Unit = hotelMorning("tyoph") {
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

    @Test
    fun memberChecksInWithThePassportTheHotelRequires(): Unit = hotelMorning("chirc") {
        StayRoutes.CHECK_INS.clear()
        val main = StayFlow.openHome("666000555F", "Johnson#1918", "Lakeside Grand Chicago")
        val checkIn = main.getString(R.string.stay_check_in_cta)
        assertTrue(texts(main), waitForText(main, checkIn))
        tapText(main, checkIn)
        val screen = launch(waitForStarted()!!)
        // arrival time, the card on file, then the details the hotel requires before the check-in goes out
        assertTrue(texts(screen), waitUntil { screen.findViewById<View>(R.id.btn_eta_check_in) != null })
        tap(screen, R.id.btn_eta_check_in)
        assertTrue(texts(screen), waitUntil { screen.findViewById<View>(R.id.radio_use_my_card) != null })
        tap(screen, R.id.radio_use_my_card)
        tap(screen, R.id.bt_next)
        assertTrue(texts(screen), waitUntil { screen.findViewById<View>(R.id.passport_number)?.isShown == true })
        assertTrue(StayRoutes.CHECK_INS.isEmpty())
        type(screen, R.id.passport_number, "X1234567")
        tap(screen, R.id.bt_next)
        assertTrue(texts(screen), waitUntil { StayRoutes.CHECK_INS.size == 1 })
        val passport = StayRoutes.CHECK_INS[0].getAsJsonArray("additional_required_fields")[0].asJsonObject
        assertEquals("PASSPORT", passport.get("field").asString)
        assertEquals("X1234567", passport.get("value").asString)
    }
}
