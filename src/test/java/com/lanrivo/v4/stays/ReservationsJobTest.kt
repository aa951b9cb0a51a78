package com.lanrivo.v4.stays

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanrivo.v4.fragments.UpcomingStayListFragmentV4
import com.lanrivo.v4.search.SearchScreens
import com.Ralmemex.hyt.injection.NetworkModule
import com.Ralmemex.hyt.restservice.model.makereservation.Guest
import com.Ralmemex.hyt.restservice.model.makereservation.MakeReserReqBody
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.network.StandInSession
import com.lanrivo.v4.stays.StaysScreens.dialogText
import com.lanrivo.v4.stays.StaysScreens.intentFor
import com.lanrivo.v4.stays.StaysScreens.launch
import com.lanrivo.v4.stays.StaysScreens.tap
import com.lanrivo.v4.stays.StaysScreens.texts
import com.lanrivo.v4.stays.StaysScreens.type
import com.lanrivo.v4.stays.StaysScreens.validationError
import com.lanrivo.v4.stays.StaysScreens.waitForText
import com.lanrivo.v4.stays.StaysScreens.waitUntil
import com.lanrivo.v4.models.property.BrandType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlinx.coroutines.runBlocking

/**
 * Reservations: a member sees the upcoming stay of the stand-in's data in the reservations tab
 * and opens its detail, which carries its hotel's brand; the upcoming stays are in check-in order; a
 * member finds a reservation by name and confirmation number, or by the card it was booked with, only
 * the chosen way's field showing (the search
 * screen is the signed-in member's: it opens the result to add the stay to the account); the tab left
 * before its stays come takes them quietly.
 */
@RunWith(RobolectricTestRunner::class)
class ReservationsJobTest {

    @Test
    fun memberOpensTheUpcomingStay() {
        val detail = StayFlow.openStay("Lakeside Grand Chicago")
        assertTrue(texts(detail), waitForText(detail, "40000001"))
        assertTrue(texts(detail), texts(detail).contains("Lakeside Grand Chicago"))
    }

    @Test
    fun eachStayCarriesItsHotelsBrand() {
        fun brandOf(detail: android.app.Activity) =
            (detail.intent.getSerializableExtra("stayViewInfo") as com.lanrivo.v4.models.stay.StayViewInfo).brandType
        assertEquals(BrandType.HyattRegency, brandOf(StayFlow.openStay("Lakeside Grand Chicago")))
        assertEquals(BrandType.HyattHouse, brandOf(StayFlow.openStay("Bayfront House San Francisco", "987654321B", "Turing#1912")))
    }

    /**
     * Turing's stays: in house at Bayfront House San Francisco since yesterday, at Garden Tower Tokyo in 2030,
     * and one booked through the server for a month from now at Lakeside Grand Chicago, which comes between
     * them (by name it would come last). The screen is tall enough to show every row.
     */
    @Test
    @Config(qualifiers = "h3000dp")
    fun upcomingStaysAreInCheckInOrder() {
        StandInSession.signIn("987654321B", "Turing#1912")
        val checkIn = java.time.LocalDate.now().plusDays(30)
        val booking = MakeReserReqBody().apply {
            spiritCode = "chirc"
            checkinDate = "$checkIn"
            checkoutDate = "${checkIn.plusDays(1)}"
            rateIdentifier = "chirc:KING:STANDARD"
            guest = Guest().apply { lastName = "Turing" }
        }
        val api = NetworkModule().provideReservationModifyApi(StandInSession.retrofitApiV1())
        assertTrue(runBlocking { api.makeReservation(booking).awaitResult() } is ApiResult.Success)

        val main = StayFlow.openReservations()
        assertTrue(texts(main), waitForText(main, "Lakeside Grand Chicago") && waitForText(main, "Garden Tower Tokyo"))
        val order = listOf("Bayfront House San Francisco", "Lakeside Grand Chicago", "Garden Tower Tokyo").map { texts(main).indexOf(it) }
        assertEquals(texts(main), order.sorted(), order)
    }

    /**
     * The stays tab left at once for the contact tab, the server's stays coming only after its list
     * is gone (the stand-in's data held meanwhile): they come with no error.
     */
    @Test
    fun leavingTheStaysTabBeforeItsListLoadsLeavesNoError() {
        StandInSession.signIn()
        runBlocking { StandInSession.app.accountRepository.requestAccountInfo(null) }
        val main = ScreenWalker().start(intentFor(StayFlow.MAIN)) as FragmentActivity
        val tabs = SearchScreens.find(main.window.decorView, BottomNavigationView::class.java)!!
        var list: Fragment? = null
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: android.view.View, b: android.os.Bundle?) {
                if (f is UpcomingStayListFragmentV4) list = f
            }
        }, true)
        val thrown = java.util.concurrent.CopyOnWriteArrayList<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> thrown.add(e) }
        val stays = StandInSession.app.reservationsRepository.reservationList
        val looper = shadowOf(android.os.Looper.getMainLooper())
        try {
            synchronized(server.StandInServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null)) {
                tabs.selectedItemId = R.id.action_stays
                while (list == null) looper.runOneTask()
                tabs.selectedItemId = R.id.action_contact
                while (list!!.view != null) looper.runOneTask()
                stays.clear()
            }
            // the list's stays come
            assertTrue(waitUntil { stays.isNotEmpty() })
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), thrown)
    }

    private fun openSearch() = launch(intentFor("com.lanrivo.v4.activities.SearchReservationActivityV4"))

    @Test
    fun memberFindsAReservationByConfirmationNumber() {
        StandInSession.signIn()
        val search = openSearch()
        type(search, R.id.et_given_name, "Ada")
        type(search, R.id.et_surname, "Lovelace")
        type(search, R.id.et_reservation_confirmation_num, "40000001")
        tap(search, R.id.btn_retrieve_reservation)
        assertTrue(texts(search), waitForText(search, "Lakeside Grand Chicago"))
    }

    @Test
    fun memberFindsAReservationByTheCardItWasBookedWith() {
        StandInSession.signIn()
        val search = openSearch()
        type(search, R.id.et_given_name, "Ada")
        type(search, R.id.et_surname, "Lovelace")
        val card = search.findViewById<android.view.View>(R.id.et_credit_card_num)
        assertFalse(texts(search), card.isShown)
        tap(search, R.id.rb_creditcard)
        // by card, only the card's field shows
        assertTrue(texts(search), card.isShown && !search.findViewById<android.view.View>(R.id.et_reservation_confirmation_num).isShown)
        assertEquals(emptyList<String>(), com.Ralmemex.hyt.ScreenWalker.wordless(search.window.decorView))
        type(search, R.id.et_credit_card_num, "4111111111111111")
        tap(search, R.id.btn_retrieve_reservation)
        assertTrue(texts(search) + dialogText(), waitForText(search, "Lakeside Grand Chicago"))
    }

    @Test
    fun emptyOrUnknownSearchShowsWhy() {
        val search = openSearch()
        tap(search, R.id.btn_retrieve_reservation)
        assertNotNull(validationError(search, R.id.et_surname))
        assertNotNull(validationError(search, R.id.et_reservation_confirmation_num))

        type(search, R.id.et_given_name, "Ada")
        type(search, R.id.et_surname, "Lovelace")
        type(search, R.id.et_reservation_confirmation_num, "49999999")
        tap(search, R.id.btn_retrieve_reservation)
        assertTrue(waitUntil { dialogText().isNotEmpty() })
        assertFalse(texts(search).contains("Lakeside Grand Chicago"))
    }
}
