package com.lanrivo.v4.search

import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.activities.OffersPromotionsActivityV4
import com.lanrivo.v4.stays.StaysScreens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * J2: the home screen shows the content cards the server gives the member's stay, by category; the
 * offers card loads the general offers and opens the promotions screen with them.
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

        StaysScreens.tapText(main, "Offers for members")
        val offers = StaysScreens.launch(StaysScreens.waitForStarted()!!)

        assertTrue(StaysScreens.texts(offers), offers is OffersPromotionsActivityV4)
        assertTrue(StaysScreens.texts(offers), StaysScreens.waitForText(offers, "Double points this summer"))
    }
}
