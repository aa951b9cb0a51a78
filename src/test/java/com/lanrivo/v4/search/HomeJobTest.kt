package com.lanrivo.v4.search

import android.view.ViewGroup
import com.Ralmemex.hyt.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.activities.MapDirectionActivityV4
import com.lanrivo.v4.activities.OffersPromotionsActivityV4
import com.lanrivo.v4.activities.WrittenDirectionActivityV4
import com.lanrivo.v4.network.StandInSession
import com.lanrivo.v4.stays.StayFlow
import com.lanrivo.v4.stays.StaysScreens
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.hyt.repository.AppInitRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import server.StandIn

/**
 * The home screen shows the member's earliest upcoming stay and the content cards the server gives
 * the member's stay, by category; the
 * offers card loads the general offers and opens the promotions screen with them. Signed in, each of
 * the five tabs of the bottom bar is reached from each other tab. The in-house guest's transportation
 * card opens the hotel's own parking and transport page with its map directions; a hotel with none
 * gets no such card. A guest's home shows no points and asks to join; a member's does not.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
class HomeJobTest {

    @Test
    fun offersCardOpensThePromotionsWithTheServersOffers() {
        val main = HomeScreens.openHome()
        assertTrue(StaysScreens.texts(main), main is MainActivityV4)
        assertTrue(StaysScreens.texts(main), StaysScreens.waitUntil { StaysScreens.scrollToText(main, "Go somewhere new") })
        assertTrue(StaysScreens.texts(main), StaysScreens.waitUntil { StaysScreens.scrollToText(main, "Offers for members") })
        // a member is not asked to join
        assertFalse(StaysScreens.texts(main), main.findViewById<android.view.View>(R.id.joinHyatt).isShown)

        StaysScreens.tapText(main, "Offers for members")
        val offers = StaysScreens.launch(StaysScreens.waitForStarted()!!)

        assertTrue(StaysScreens.texts(offers), offers is OffersPromotionsActivityV4)
        assertTrue(StaysScreens.texts(offers), StaysScreens.waitForText(offers, "Double points this summer"))
    }

    @Test
    fun aGuestsHomeShowsNoPointsAndAsksToJoin() {
        StandIn.start()
        AppInitRepository(RuntimeEnvironment.getApplication()).setFirstInV4(false)
        val main = ScreenWalker().start(ScreenWalker.namedIntent(MainActivityV4::class.java.name, null))
        assertTrue(StaysScreens.texts(main), StaysScreens.waitForText(main, "Go somewhere new"))
        assertFalse(StaysScreens.texts(main), StaysScreens.texts(main).contains("Member info points format"))
        assertTrue(StaysScreens.texts(main), main.findViewById<android.view.View>(R.id.joinHyatt).isShown)
        // the welcome, the search box, the content cards and the join banner each in its place
        assertEquals(emptyList<String>(), HomeScreens.textsOnOneAnother(main))
    }

    @Test
    fun theStayCardShowsTheMembersEarliestUpcomingStay() {
        StandIn.start()
        StandInSession.signIn()
        // a stay booked next week, after the member's stay of 2030 that the server lists first
        val checkIn = java.time.LocalDate.now().plusDays(7)
        com.lanrivo.v4.account.ProfileScreens.standIn("POST", "reservations/make", """{"spirit_code":"sfors","room_type":{"code":"STUDIO"},
            "checkin_date":"$checkIn","checkout_date":"${checkIn.plusDays(2)}","guest":{"last_name":"Lovelace"}}""")
        val main = com.lanrivo.v4.stays.StayFlow.openHome("123456789A", "Secret#2024", "Bayfront House San Francisco")
        assertTrue(StaysScreens.texts(main), StaysScreens.waitForText(main, "Bayfront House San Francisco"))
        assertFalse(StaysScreens.texts(main), StaysScreens.texts(main).contains("Lakeside Grand Chicago"))
        // the member's tier and points, the stay card and the content cards below it, each in its place
        assertTrue(StaysScreens.texts(main), StaysScreens.waitForText(main, "Go somewhere new"))
        assertEquals(emptyList<String>(), HomeScreens.textsOnOneAnother(main))
    }

    @Test
    fun eachTabIsReachedFromEachOtherTab() {
        val main = HomeScreens.openHome()
        // the member's account, as the sign-in screen gets it
        kotlinx.coroutines.runBlocking { StandInSession.app.accountRepository.requestAccountInfo(null) }
        val bar = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        fun tapTab(index: Int) {
            assertTrue(StaysScreens.texts(main), bar.isShown)
            (bar.getChildAt(0) as ViewGroup).getChildAt(index).performClick()
            StaysScreens.idle()
            assertEquals(StaysScreens.texts(main), bar.menu.getItem(index).itemId, bar.selectedItemId)
        }
        for (from in 0 until 5) {
            tapTab(from)
            for (to in (0 until 5).filter { it != from }) {
                tapTab(to)
                tapTab(from)
            }
        }
    }

    @Test
    fun transportationCardOpensTheHotelsDirectionsWithTheMap() {
        val main = StayFlow.openHome("987654321B", "Turing#1912", "Bayfront House San Francisco")
        assertTrue(StaysScreens.texts(main), StaysScreens.waitUntil { StaysScreens.scrollToText(main, "Getting to the hotel") })
        StaysScreens.tapText(main, "Getting to the hotel")
        val directions = StaysScreens.launch(StaysScreens.waitForStarted()!!)

        assertTrue(StaysScreens.texts(directions), directions is WrittenDirectionActivityV4)
        assertTrue(StaysScreens.texts(directions), StaysScreens.waitForText(directions, "Garage entrance on Drumm Street."))
        // its map directions open the hotel's map
        StaysScreens.tap(directions, R.id.mapDirectionsLay)
        assertEquals(MapDirectionActivityV4::class.java.name, StaysScreens.waitForStarted()?.component?.className)
    }

    @Test
    fun aHotelWithoutParkingOrTransportGetsNoTransportationCard() {
        val main = StayFlow.openHome("666000555F", "Johnson#1918", "Lakeside Grand Chicago")
        assertTrue(StaysScreens.texts(main), StaysScreens.waitUntil { StaysScreens.scrollToText(main, "Rest in your room") })
        assertFalse(StaysScreens.texts(main), StaysScreens.scrollToText(main, "Getting to the hotel"))
    }
}
