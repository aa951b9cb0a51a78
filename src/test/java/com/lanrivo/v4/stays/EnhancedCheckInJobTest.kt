package com.lanrivo.v4.stays

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.databinding.CicoCheckInFragmentBinding
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.lanrivo.v4.fragments.CICOCheckInConfirmFragmentV4
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4
import com.lanrivo.v4.viewmodels.NorrilinIDValidation
import com.lanrivo.v4.stays.StaysScreens.dialogText
import com.lanrivo.v4.stays.StaysScreens.launch
import com.lanrivo.v4.stays.StaysScreens.scrollToText
import com.lanrivo.v4.stays.StaysScreens.tap
import com.lanrivo.v4.stays.StaysScreens.tapText
import com.lanrivo.v4.stays.StaysScreens.texts
import com.lanrivo.v4.stays.StaysScreens.touch
import com.lanrivo.v4.stays.StaysScreens.viewWithText
import com.lanrivo.v4.stays.StaysScreens.waitForStarted
import com.lanrivo.v4.stays.StaysScreens.waitUntil
import com.lanrivo.v4.widgets.RoomSelectionRoomViewV4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StayRoutes

/**
 * Check in, the hotel's full check-in: from the stay's detail the guest picks an arrival
 * time, chooses another room, answers the housekeeping question (tapping an answer's radio),
 * agrees to the terms (submitting waits for that) and checks in; the stand-in gets the room and the
 * answer, the confirmation names the room. A stay checked in already is refused with the server's message.
 * Tapped by their words, the steps show a word on each control, and the card is chosen by its row: the
 * card on file, chosen as the step opens, or another card. The verified ID line names the document verified.
 * At Chicago's check-in the card step names the card on file's type and its last four digits. The
 * confirmation shows no room preferences heading when the hotel matched none. The room step shows a room's
 * price difference once. The arrival step offers the hotel's arrival times under its message.
 */
@RunWith(RobolectricTestRunner::class)
class EnhancedCheckInJobTest {

    /** The view of the check-in step that shows now (the last fragment with a view). */
    private fun step(activity: Activity): View =
        (activity as FragmentActivity).supportFragmentManager.fragments
            .last { it !is DialogFragment && it.view != null }.requireView()

    /** Opens the Tokyo stay of the member and taps its check-in, in the hotel's morning: the check-in screen's intent. */
    private fun checkInOfTheTokyoStay(): Intent = StaysScreens.hotelMorning("tyoph") {
        com.lanrivo.v4.network.StandInSession.signIn("987654321B", "Turing#1912")
        // the member's account, as the home screen loads it
        kotlinx.coroutines.runBlocking {
            com.lanrivo.v4.network.StandInSession.app.accountRepository.requestAccountInfo(null)
        }
        val main = StayFlow.openReservations()
        assertTrue(texts(main), waitUntil { scrollToText(main, "Garden Tower Tokyo") })
        tapText(main, "Garden Tower Tokyo")
        val detail = launch(waitForStarted()!!)
        tap(detail, R.id.btn_stay_check_in)
        val next = waitForStarted()!!
        assertEquals("com.lanrivo.v4.activities.CICOCheckInActivityV4", next.component!!.className)
        next
    }

    /** Arrival time, the Park Suite, the housekeeping question's "No service" (its radio tapped), terms, submit. */
    private fun checkInWithTheSuite(checkIn: Activity) {
        assertTrue(texts(checkIn), waitUntil { step(checkIn).findViewById<View>(R.id.checkInSpinner) != null })
        step(checkIn).findViewById<View>(R.id.continueBtn).performClick()
        assertTrue(texts(checkIn), waitUntil { viewWithText(step(checkIn), "Park Suite") != null })
        var room: View = viewWithText(step(checkIn), "Park Suite")!!
        while (room !is RoomSelectionRoomViewV4) room = room.parent as View
        room.findViewById<View>(R.id.btn_continue).performClick()
        assertTrue(texts(checkIn), waitUntil { viewWithText(step(checkIn), "Daily") != null })
        // Continue under the answers (it lay over the first one)
        assertTrue(texts(checkIn), waitUntil { step(checkIn).let { it.findViewById<View>(R.id.continueBtn).top >= it.findViewById<View>(R.id.recyclerView).bottom } })
        var answer: View = viewWithText(step(checkIn), "No service")!!
        while (answer.findViewById<View>(R.id.radioBtn) == null) answer = answer.parent as View
        touch(answer.findViewById(R.id.radioBtn))
        step(checkIn).findViewById<View>(R.id.continueBtn).performClick()
        assertTrue(texts(checkIn), waitUntil {
            (checkIn as FragmentActivity).supportFragmentManager.fragments.any { it is CICOCheckInConfirmFragmentV4 && it.view != null }
        })
        val confirm = androidx.databinding.DataBindingUtil.getBinding<CicoCheckInFragmentBinding>(step(checkIn))!!
        // no document verified: no verified-document line; one that the trusted traveler step hands over, named
        assertFalse(texts(checkIn), texts(checkIn).contains(checkIn.getString(R.string.verified_document, null)))
        androidx.lifecycle.ViewModelProvider(checkIn as FragmentActivity).get(CICOCheckInViewModelV4::class.java)
            .onDocumentTypeSelected(NorrilinIDValidation.DocumentType.PASSPORT)
        assertTrue(texts(checkIn), waitUntil { texts(checkIn).contains(checkIn.getString(R.string.verified_document, "PASSPORT")) })
        // no check-in before the guest agrees to the terms
        assertFalse(confirm.secondaryButton.isEnabled)
        (confirm.agreeCheckBox as CompoundButton).isChecked = true
        assertTrue(confirm.secondaryButton.isEnabled)
        confirm.secondaryButton.performClick()
    }

    @Test
    fun guestChoosesARoomAndChecksIn() {
        StayRoutes.CHECK_INS.clear()
        val checkIn = launch(checkInOfTheTokyoStay())
        // the arrival step has the hotel's message and its arrival times, which end at its 11:00 PM
        assertTrue(texts(checkIn), waitUntil { viewWithText(step(checkIn), "Tell us when you will arrive.") != null })
        val times = step(checkIn).findViewById<android.widget.Spinner>(R.id.checkInSpinner).adapter
        assertEquals("23:00", times.getItem(times.count - 1))
        checkInWithTheSuite(checkIn)

        assertTrue(waitUntil { StayRoutes.CHECK_INS.size == 1 })
        val sent = StayRoutes.CHECK_INS[0]
        assertEquals("PSUITE", sent.getAsJsonObject("update_room").get("room_type").asString)
        // the answer tapped, not the hotel's default (Daily, 11)
        assertEquals(12, sent.getAsJsonArray("actions")[0].asInt)
        assertTrue(sent.get("eta").asString.isNotEmpty())
        // untouched, the card on file that the step shows is chosen and sent
        assertTrue(sent.get("use_credit_card_on_file").asBoolean)
        assertTrue(texts(checkIn), waitUntil { viewWithText(step(checkIn), "Your room: Park Suite") != null })
    }

    @Test
    fun guestTapsTheStepsByTheirWordsAndChecksInWithAnotherCard() {
        StayRoutes.CHECK_INS.clear()
        val walker = ScreenWalker()
        val checkIn = walker.start(checkInOfTheTokyoStay())
        val wordless = ArrayList<String>()
        for (word in listOf(checkIn.getString(R.string.cico_continue), "Select", "No service", checkIn.getString(R.string.cico_continue),
                "Use the card on file", "Use another card", "I agree to the terms and conditions")) {
            wordless += ScreenWalker.wordless(walker.current().window.decorView)
            walker.tap(word)
        }
        assertEquals(emptyList<String>(), wordless)
        walker.tap("Check in")
        assertTrue(waitUntil { StayRoutes.CHECK_INS.size == 1 })
        assertFalse(StayRoutes.CHECK_INS[0].get("use_credit_card_on_file").asBoolean)
    }

    /** Where the hotel lets the guest leave late, the departure time the guest picks goes with the check-in. */
    @Test
    fun theDepartureTimeTheGuestPicksIsSent() {
        StayRoutes.CHECK_INS.clear()
        val etd = StayRoutes.checkInDetails("tyoph").getAsJsonObject("fields").getAsJsonObject("etd")
        etd.addProperty("late_checkout_allowed", true)
        try {
            val walker = ScreenWalker()
            val checkIn = walker.start(checkInOfTheTokyoStay())
            walker.tap("12:00 PM")
            walker.tap("11:00 AM")
            checkInWithTheSuite(checkIn)
            assertTrue(waitUntil { StayRoutes.CHECK_INS.size == 1 })
            assertEquals("11:00", StayRoutes.CHECK_INS[0].get("etd")?.asString)
        } finally {
            etd.addProperty("late_checkout_allowed", false)
        }
    }

    /** A room not ready yet is the best available one from the hotel's check-in time on the arrival day. */
    @Test
    fun theRoomStepSaysFromWhenTheBestRoomIsAvailable() {
        val features = StayRoutes.checkInDetails("tyoph").getAsJsonObject("fields").getAsJsonObject("room_features")
        features.addProperty("ready", false)
        try {
            val checkIn = roomStep()
            assertTrue(texts(checkIn), texts(checkIn).contains(checkIn.getString(R.string.best_available_room_for_you_now_format, "3:00 PM")))
        } finally {
            features.addProperty("ready", true)
        }
    }

    /** The room step shows the upgrade's price once (the picture's other price view hides with its frame). */
    @Test
    fun theRoomStepShowsTheUpgradesPriceOnce() {
        val checkIn = roomStep()
        assertEquals(texts(checkIn), 1, texts(checkIn).lines().count { it.contains("30000") })
    }

    @Test
    fun backToTheArrivalStepOffersUndecidedOnce() {
        val checkIn = roomStep()
        checkIn.onBackPressed()
        assertTrue(texts(checkIn), waitUntil { step(checkIn).findViewById<View>(R.id.checkOutSpinner) != null })
        val times = step(checkIn).findViewById<android.widget.Spinner>(R.id.checkOutSpinner).adapter
        assertEquals(1, (0 until times.count).count { times.getItem(it) == checkIn.getString(R.string.undecided) })
    }

    /** The check-in of the Tokyo stay, past its arrival time: the room step. */
    private fun roomStep(): Activity {
        val checkIn = launch(checkInOfTheTokyoStay())
        assertTrue(texts(checkIn), waitUntil { step(checkIn).findViewById<View>(R.id.checkInSpinner) != null })
        step(checkIn).findViewById<View>(R.id.continueBtn).performClick()
        assertTrue(texts(checkIn), waitUntil { viewWithText(step(checkIn), "Park Suite") != null })
        return checkIn
    }

    @Test
    fun theCardStepNamesTheCardOnFile(): Unit = StaysScreens.hotelMorning("chirc") {
        // Chicago's check-in, from the home card: the card step names the card on file (the stand-in's
        // card type code is one the app knows) before its last four digits
        val walker = ScreenWalker()
        val main = StayFlow.openHome("666000555F", "Johnson#1918", "Lakeside Grand Chicago", walker)
        assertTrue(texts(main), StaysScreens.waitForText(main, main.getString(R.string.stay_check_in_cta)))
        walker.tap(main.getString(R.string.stay_check_in_cta))
        walker.tap(main.getString(R.string.check_in_now))
        val shown = main.getString(R.string.cico_credit_card_on_file_info, "Visa", "1111")
        assertTrue(texts(walker.current()), StaysScreens.waitForText(walker.current(), shown))
    }

    @Test
    fun theConfirmationHasNoRoomPreferencesHeadingWhenNoneMatched() {
        StayRoutes.CHECK_INS.clear()
        val checkIn = launch(checkInOfTheTokyoStay())
        checkInWithTheSuite(checkIn)
        assertTrue(texts(checkIn), waitUntil { viewWithText(step(checkIn), "Your room: Park Suite") != null })
        // the stand-in matched none of the guest's preferences: their heading stays hidden
        assertEquals(View.GONE, step(checkIn).findViewById<View>(R.id.room_preferences).visibility)
    }

    @Test
    fun aStayCheckedInAlreadyIsRefused() {
        StayRoutes.CHECK_INS.clear()
        val intent = checkInOfTheTokyoStay()
        val first = launch(intent)
        checkInWithTheSuite(first)
        assertTrue(waitUntil { viewWithText(step(first), "Your room: Park Suite") != null })

        val again = launch(intent)
        checkInWithTheSuite(again)
        assertTrue(waitUntil { dialogText().contains("This stay is already checked in.") })
        assertEquals(1, StayRoutes.CHECK_INS.size)
    }
}
