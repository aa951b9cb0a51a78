package com.lanrivo.v4.stays

import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.google.gson.JsonPrimitive
import com.lanrivo.v4.activities.CICOCheckInActivityV4
import com.lanrivo.v4.stays.StaysScreens.hotelMorning
import com.lanrivo.v4.stays.StaysScreens.launch
import com.lanrivo.v4.stays.StaysScreens.tapText
import com.lanrivo.v4.stays.StaysScreens.texts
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
 * Check in, from the home screen: the member arriving today (stay 40000004 in Tokyo, open for
 * check-in) taps the check-in of the home screen's stay card; the app loads the hotel's check-in
 * details and opens the check-in with them, on its arrival time step. At a hotel without the full
 * check-in (stay 40000007 in Chicago, which requires the passport and the birth date) the check-in
 * goes from arrival time to the card and those details (the passport typed, the birth date picked)
 * before it goes out; where the hotel's check-in service offers mobile check-in first, the check-in
 * link opens it too.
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
    fun memberChecksInWithThePassportAndBirthDateTheHotelRequires(): Unit = hotelMorning("chirc") {
        StayRoutes.CHECK_INS.clear()
        val walker = ScreenWalker()
        val main = StayFlow.openHome("666000555F", "Johnson#1918", "Lakeside Grand Chicago", walker)
        val checkIn = main.getString(R.string.stay_check_in_cta)
        assertTrue(texts(main), waitForText(main, checkIn))
        // arrival time, the card on file (chosen as the step opens), then the details the hotel requires,
        // typed by their hints
        walker.tap(checkIn)
        walker.tap(main.getString(R.string.check_in_now))
        walker.tap(main.getString(R.string.next))
        assertEquals(emptyList<String>(), ScreenWalker.wordless(walker.current().window.decorView))
        assertTrue(StayRoutes.CHECK_INS.isEmpty())
        walker.type(main.getString(R.string.passport_number), "X1234567")
        // the birth date picked in its picker, which starts eighteen years ago: its year, then 1990, Done
        val eighteenYearsAgo = java.time.LocalDate.now().minusYears(18)
        walker.tap(main.getString(R.string.date_of_birth))
        walker.tap("${eighteenYearsAgo.year}")
        walker.tap("1990")
        walker.tap(main.getString(R.string.done))
        walker.tap(main.getString(R.string.next))
        assertTrue(texts(walker.current()), waitUntil { StayRoutes.CHECK_INS.size == 1 })
        val sent = StayRoutes.CHECK_INS[0].getAsJsonArray("additional_required_fields")
            .associate { it.asJsonObject.get("field").asString to it.asJsonObject.get("value").asString }
        val dob = eighteenYearsAgo.withYear(1990).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"))
        assertEquals(mapOf("DOB" to dob, "PASSPORT" to "X1234567"), sent)
        assertTrue(StayRoutes.CHECK_INS[0].get("use_credit_card_on_file").asBoolean)
    }

    @Test
    fun theCheckInLinkOpensTheCheckInOfAStayAtAHotelWithoutTheFullCheckIn(): Unit = hotelMorning("chirc") {
        // the hotel's check-in service offers mobile check-in first
        val features = StayRoutes.checkInDetails("chirc").getAsJsonArray("features")
        features.add("MOBILE_FIRST")
        try {
            val walker = ScreenWalker()
            StayFlow.openHome("666000555F", "Johnson#1918", "Lakeside Grand Chicago", walker)
            val checkIn = walker.open(ScreenWalker.linkIntent("https://www.hotelsite.example/check-in?hotelCode=chirc&resvNameId=N40000007&resOrConfNum=40000007"))
            assertTrue(texts(checkIn), checkIn is CICOCheckInActivityV4 && waitForText(checkIn, "Lakeside Grand Chicago"))
        } finally {
            features.remove(JsonPrimitive("MOBILE_FIRST"))
        }
    }

    /** A check-in link for a stay that is not on the member's phone goes to the web: no check-in step opens for it. */
    @Test
    fun theCheckInLinkOfAStayNotOnThePhoneOpensNoCheckInStep(): Unit = hotelMorning("chirc") {
        val features = StayRoutes.checkInDetails("chirc").getAsJsonArray("features")
        features.add("MOBILE_FIRST")
        try {
            val walker = ScreenWalker()
            StayFlow.openHome("666000555F", "Johnson#1918", "Lakeside Grand Chicago", walker)
            val checkIn = walker.open(ScreenWalker.linkIntent("https://www.hotelsite.example/check-in?hotelCode=chirc&resvNameId=N40000001&resOrConfNum=40000001"))
            assertTrue(texts(checkIn), checkIn is CICOCheckInActivityV4)
            assertTrue(texts(checkIn), (checkIn as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
                .none { it is com.lanrivo.v4.fragments.EtaFragment || it is com.lanrivo.v4.fragments.CicoArrivalDepartureTimeFragment })
        } finally {
            features.remove(JsonPrimitive("MOBILE_FIRST"))
        }
    }
}
