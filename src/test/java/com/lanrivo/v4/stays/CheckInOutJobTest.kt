package com.lanrivo.v4.stays

import android.widget.EditText
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.lanrivo.v4.stays.StaysScreens.dialogText
import com.lanrivo.v4.stays.StaysScreens.hotelMorning
import com.lanrivo.v4.stays.StaysScreens.launch
import com.lanrivo.v4.stays.StaysScreens.nextStartedActivity
import com.lanrivo.v4.stays.StaysScreens.tap
import com.lanrivo.v4.stays.StaysScreens.texts
import com.lanrivo.v4.stays.StaysScreens.type
import com.lanrivo.v4.stays.StaysScreens.waitForStarted
import com.lanrivo.v4.stays.StaysScreens.waitForText
import com.lanrivo.v4.stays.StaysScreens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StayRoutes

/**
 * Check in and out: the in-house guest checks out from the stay's detail (a wrong e-mail is
 * refused on the screen); a guest checks in from the stay's detail with an arrival time, the card on file
 * and the details the hotel requires, and the hotel's welcome shows; the stay then shows checked out, or
 * checked in, on the detail it was checked in from.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInOutJobTest {

    @Test
    fun inHouseGuestChecksOut() {
        val detail = StayFlow.openStay("Bayfront House San Francisco", "987654321B", "Turing#1912")
        assertTrue(texts(detail), texts(detail).contains("1203"))
        tap(detail, R.id.btn_stay_check_out)
        val next = waitForStarted()!!
        assertEquals("com.lanrivo.v4.activities.CICOCheckOutActivityV4", next.component!!.className)
        val checkOut = launch(next)
        assertTrue(texts(checkOut), waitUntil { checkOut.findViewById<EditText>(R.id.et_check_out_email) != null })

        type(checkOut, R.id.et_check_out_email, "alan@")
        tap(checkOut, R.id.btn_check_out)
        assertEquals(checkOut.getString(R.string.edit_email_invalid_email),
            checkOut.findViewById<EditText>(R.id.et_check_out_email).error?.toString())

        type(checkOut, R.id.et_check_out_email, "alan@example.com")
        tap(checkOut, R.id.btn_check_out)
        assertTrue(waitUntil {
            dialogText().let {
                it.contains(checkOut.getString(R.string.cico_check_out_complete_title)) ||
                    it.contains(checkOut.getString(R.string.cico_check_out_submitted_title))
            }
        })
        // the stay the reservation list gets now is checked out
        assertEquals("CHECKED_OUT", statusOf("40000002"))
    }

    @Test
    fun guestChecksInWithAnArrivalTime(): Unit = hotelMorning("chirc") {
        StayRoutes.CHECK_INS.clear()
        val detail = StayFlow.openStay("Lakeside Grand Chicago")
        assertEquals("RESERVED", detail.findViewById<TextView>(R.id.tv_stay_status).text.toString())
        // the detail's check-in opens with the hotel's check-in details, as the home card's does
        tap(detail, R.id.btn_stay_check_in)
        val walker = ScreenWalker()
        val checkIn = walker.start(waitForStarted()!!)
        assertTrue(texts(checkIn), waitUntil { checkIn.findViewById<android.view.View>(R.id.btn_eta_check_in) != null })
        assertTrue(texts(checkIn), texts(checkIn).contains("Lakeside Grand Chicago"))

        walker.tap(checkIn.getString(R.string.check_in_now))
        // then the card: the one on file, chosen as the step opens
        assertTrue(texts(checkIn), waitUntil { checkIn.findViewById<android.view.View>(R.id.radio_use_my_card) != null })
        walker.tap(checkIn.getString(R.string.next))
        // then the passport and the birth date the hotel requires (the birth date's picker starts eighteen years ago)
        assertTrue(StayRoutes.CHECK_INS.isEmpty())
        walker.type(checkIn.getString(R.string.passport_number), "X1234567")
        walker.tap(checkIn.getString(R.string.date_of_birth))
        walker.tap("${java.time.LocalDate.now().minusYears(18).year}")
        walker.tap("1990")
        walker.tap(checkIn.getString(R.string.done))
        walker.tap(checkIn.getString(R.string.next))
        assertTrue(waitUntil { StayRoutes.CHECK_INS.size == 1 })
        assertTrue(StayRoutes.CHECK_INS[0].get("eta").asString.isNotEmpty())
        assertTrue(StayRoutes.CHECK_INS[0].get("use_credit_card_on_file").asBoolean)
        assertEquals(setOf("PASSPORT", "DOB"), StayRoutes.CHECK_INS[0].getAsJsonArray("additional_required_fields").map { it.asJsonObject.get("field").asString }.toSet())
        assertTrue(waitUntil { dialogText().isNotEmpty() })
        // back on the detail, the stay shows as the stays list now has it: checked in, no Check in
        assertTrue(texts(detail), waitUntil { detail.findViewById<TextView>(R.id.tv_stay_status).text.toString() == "CHECKED_IN" })
        assertEquals(android.view.View.GONE, detail.findViewById<android.view.View>(R.id.btn_stay_check_in).visibility)
    }

    @Test
    fun checkInWithoutTheRequiredBirthDateIsHeldBack(): Unit = hotelMorning("chirc") {
        StayRoutes.CHECK_INS.clear()
        val detail = StayFlow.openStay("Lakeside Grand Chicago")
        tap(detail, R.id.btn_stay_check_in)
        val walker = ScreenWalker()
        val checkIn = walker.start(waitForStarted()!!)
        assertTrue(texts(checkIn), waitUntil { checkIn.findViewById<android.view.View>(R.id.btn_eta_check_in) != null })
        walker.tap(checkIn.getString(R.string.check_in_now))
        assertTrue(texts(checkIn), waitUntil { checkIn.findViewById<android.view.View>(R.id.radio_use_my_card) != null })
        walker.tap(checkIn.getString(R.string.next))
        // the passport typed, the birth date the hotel requires left empty: Next says so and sends nothing
        walker.type(checkIn.getString(R.string.passport_number), "X1234567")
        walker.tap(checkIn.getString(R.string.next))
        assertTrue(texts(checkIn), waitForText(checkIn, checkIn.getString(R.string.date_of_birth_is_required)))
        assertTrue(StayRoutes.CHECK_INS.isEmpty())
    }

    @Test
    fun backFromTheCardStepGoesBackToTheArrivalTime(): Unit = hotelMorning("chirc") {
        val detail = StayFlow.openStay("Lakeside Grand Chicago")
        tap(detail, R.id.btn_stay_check_in)
        val checkIn = launch(waitForStarted()!!)
        assertTrue(texts(checkIn), waitUntil { checkIn.findViewById<android.view.View>(R.id.btn_eta_check_in) != null })
        tap(checkIn, R.id.btn_eta_check_in)
        assertTrue(texts(checkIn), waitUntil { checkIn.findViewById<android.view.View>(R.id.radio_use_my_card) != null })
        // Back from step 2 shows step 1 again; Back from step 1 closes the check-in
        checkIn.onBackPressed()
        assertTrue(texts(checkIn), waitUntil { checkIn.findViewById<android.view.View>(R.id.btn_eta_check_in) != null })
        assertTrue(!checkIn.isFinishing && checkIn.findViewById<android.view.View>(R.id.radio_use_my_card) == null)
        checkIn.onBackPressed()
        assertTrue(checkIn.isFinishing)
        // back from the cancellation policy the detail stays: the check-in does not open again by itself
        tap(detail, R.id.btn_stay_policies)
        assertTrue(waitUntil { detail.findViewById<android.view.View>(R.id.btn_stay_check_in) == null })
        detail.onBackPressed()
        assertTrue(waitUntil { detail.findViewById<android.view.View>(R.id.btn_stay_check_in) != null })
        assertEquals(null, nextStartedActivity())
    }

    /** The status of the member's reservation as the reservation list gets it from the server. */
    private fun statusOf(confirmation: String): String {
        var done = false
        val repository = com.lanrivo.v4.network.StandInSession.app.reservationsRepository
        repository.requestReservations(object : com.Ralmemex.hyt.utils.MyStaysUtils.AccountActionListener {
            override fun onSuccess() { done = true }
            override fun onError(errorCode: String, errorMessage: String) { throw AssertionError(errorCode) }
        })
        waitUntil { done }
        return repository.reservationList.first { it.reservationInfo.confirmationNumber == confirmation }.reservationInfo.statusInfo.pmsStatus
    }
}
