package com.Ralmemex.hyt.injection

import android.app.Activity
import android.os.Bundle
import com.Ralmemex.hyt.R
import com.lanrivo.v4.account.ProfileScreens
import com.lanrivo.v4.activities.AALinkActivityV4
import com.lanrivo.v4.activities.DebugActivityV4
import com.lanrivo.v4.activities.FindHotelsActivityV4
import com.lanrivo.v4.activities.HotelInfoActivityV4
import com.lanrivo.v4.activities.StyleGuideActivityV4
import com.lanrivo.v4.fragments.AAAccountLinkedFragmentV4
import com.lanrivo.v4.fragments.AALinkDetailFragmentV4
import com.lanrivo.v4.fragments.FindHotelsFragmentV4
import com.lanrivo.v4.network.StandInSession
import com.lanrivo.v4.stays.StaysScreens
import com.lanrivo.v4.stays.StaysScreens.launch
import com.lanrivo.v4.stays.StaysScreens.texts
import com.lanrivo.v4.stays.StaysScreens.waitForStarted
import com.lanrivo.v4.stays.StaysScreens.waitForText
import com.lanrivo.v4.stays.StaysScreens.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The screens that had no binding in the object graph open and show their content: a hotel's
 * check availability, the airline account link, the style guide and the debug screen
 * (the booking's card picker and the add-ons' time picker are opened by tap in
 * BookAndPayJobTest and UpgradeAndAddOnsJobTest). Those that the app starts from nowhere here are
 * started by their class, with the extras their code reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ScreenBindingsJobTest {

    @Test
    fun checkAvailabilityOpensTheSearchForTheHotel() {
        val hotel = launch(HotelInfoActivityV4.createIntent(StaysScreens.app, "chirc"))
        assertTrue(texts(hotel), waitUntil { hotel.findViewById<android.view.View>(R.id.btn_check_available)?.isShown == true })
        StaysScreens.tap(hotel, R.id.btn_check_available)
        val search = launch(waitForStarted()!!)
        assertTrue(search is FindHotelsActivityV4)
        assertTrue(texts(search), ProfileScreens.fragments(search).any { it is FindHotelsFragmentV4 })
        assertTrue(texts(search), waitForText(search, "Lakeside Grand Chicago"))
    }

    @Test
    fun airlineAccountLinkShowsTheMember() {
        StandInSession.signIn()
        runBlocking { StandInSession.app.accountRepository.requestAccountInfo(null) }
        fun open(target: String?): Activity = launch(StaysScreens.intentFor(AALinkActivityV4::class.java.name)
            .putExtras(Bundle().apply { putString("target_fragment_name", target) }))

        val detail = open(null)
        assertTrue(texts(detail), ProfileScreens.fragments(detail).any { it is AALinkDetailFragmentV4 })
        assertTrue(texts(detail), waitForText(detail, "Lovelace"))
        val linked = open(AAAccountLinkedFragmentV4::class.java.name)
        assertTrue(texts(linked), ProfileScreens.fragments(linked).any { it is AAAccountLinkedFragmentV4 })
        assertTrue(texts(linked), waitForText(linked, "Lovelace"))
    }

    @Test
    fun styleGuideAndDebugScreensOpen() {
        val styleGuide = launch(StaysScreens.intentFor(StyleGuideActivityV4::class.java.name))
        assertTrue(texts(styleGuide), texts(styleGuide).contains("Error copy for display purposes"))

        // The debug screen closes itself as it opens, its buttons laid out.
        val debug = launch(StaysScreens.intentFor(DebugActivityV4::class.java.name))
        assertTrue(debug.isFinishing)
        assertTrue(texts(debug), texts(debug).contains(debug.getString(R.string.app_settings)))
    }
}
