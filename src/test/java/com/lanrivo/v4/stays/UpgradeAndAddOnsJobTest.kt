package com.lanrivo.v4.stays

import android.app.Activity
import android.view.View
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.resources.ApiConstants
import com.lanrivo.v4.network.StandInSession
import com.lanrivo.v4.stays.StaysScreens.dialogText
import com.lanrivo.v4.stays.StaysScreens.launch
import com.lanrivo.v4.stays.StaysScreens.standInGet
import com.lanrivo.v4.stays.StaysScreens.tap
import com.lanrivo.v4.stays.StaysScreens.texts
import com.lanrivo.v4.stays.StaysScreens.viewWithText
import com.lanrivo.v4.stays.StaysScreens.waitForStarted
import com.lanrivo.v4.stays.StaysScreens.waitForText
import com.lanrivo.v4.stays.StaysScreens.waitUntil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.Ralmemex.hyt.appstate.SessionCache

/**
 * Change a stay: from the stay's card in the reservations tab the member opens the upgrade offers
 * of the stand-in and takes one (the reservation gets the new room), or reviews, books and confirms an
 * add-on (the stand-in keeps it), an any-day one, two of it by its Plus, at the time picked in the time picker; an upgrade offered for dates the stay no longer has is refused. The
 * home screen's stay card offers both too.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeAndAddOnsJobTest {

    private val lookUp = "api/v1/reservations/search/confirmation?lastName=Lovelace&confirmationNumbers=40000001"

    /** Signs in, opens the reservations tab and taps the card's button (upgrade or add-ons): the screen it opens (in the walk, if one is given). */
    private fun openFromCard(buttonId: Int, walker: ScreenWalker? = null): Activity {
        StandInSession.signIn()
        val main = StayFlow.openReservations()
        assertTrue(texts(main), waitForText(main, "Lakeside Grand Chicago"))
        assertTrue(texts(main), waitUntil { main.findViewById<View>(buttonId)?.visibility == View.VISIBLE })
        tap(main, buttonId)
        val next = waitForStarted() ?: throw AssertionError("the card opened nothing\n" + texts(main) + "\n" + dialogText())
        assertEquals("com.lanrivo.v4.activities.UpgradeReservationActivityV4", next.component!!.className)
        return walker?.start(next) ?: launch(next)
    }

    @Test
    fun theHomeCardOffersTheStaysUpgradeAndAddOns() {
        val home = StayFlow.openHome("123456789A", "Secret#2024", "Lakeside Grand Chicago")
        assertTrue(texts(home), waitForText(home, home.getString(R.string.stay_upgrade)))
        assertTrue(texts(home), texts(home).contains(home.getString(R.string.stay_add_ons)))
    }

    /** Taps the button (by id) of the list row that shows the text. */
    private fun tapInRow(screen: Activity, text: String, buttonId: Int) {
        var row: View = viewWithText(screen.window.decorView, text) ?: throw AssertionError("no $text on\n" + texts(screen))
        while (row.findViewById<View>(buttonId) == null) row = row.parent as View
        row.findViewById<View>(buttonId).performClick()
        StaysScreens.idle()
    }

    /** Changes the stored reservation as another device would (the stand-in's modify call). */
    private fun modify(json: String) {
        val request = Request.Builder().url(ApiConstants.baseUrl.trimEnd('/') + "/api/v1/reservations/modify")
            .put(json.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) { it.body!!.string() } }
    }

    @Test
    fun memberUpgradesTheRoom() {
        val upgrade = openFromCard(R.id.upgradeButton)
        try {
            assertTrue(texts(upgrade), waitForText(upgrade, "2 Queen Beds"))
            assertTrue(texts(upgrade), texts(upgrade).contains("Lake Suite"))
            tapInRow(upgrade, "Lake Suite", R.id.btn_select)
            assertTrue(texts(upgrade), waitUntil { upgrade.findViewById<View>(R.id.confirm_upgrade_button) != null })
            tap(upgrade, R.id.confirm_upgrade_button)
            assertTrue(texts(upgrade), waitUntil { dialogText().contains(upgrade.getString(R.string.upgrade_confirmation_title)) })
            // the confirmation names the new room and the reservation
            assertTrue(dialogText(), dialogText().contains("Lake Suite 40000001"))
            assertTrue(standInGet(lookUp).contains("Lake Suite"))
        } finally {
            modify("""{"confirmation_number":"40000001","room_type":{"code":"KING"}}""")
        }
    }

    @Test
    fun upgradeForChangedDatesIsRefused() {
        val upgrade = openFromCard(R.id.upgradeButton)
        try {
            assertTrue(texts(upgrade), waitForText(upgrade, "Lake Suite"))
            tapInRow(upgrade, "Lake Suite", R.id.btn_select)
            modify("""{"confirmation_number":"40000001","checkout_date":"2030-05-13"}""")
            tap(upgrade, R.id.confirm_upgrade_button)
            assertTrue(waitUntil { dialogText().contains(upgrade.getString(R.string.network_err_unknown)) })
            assertFalse(standInGet(lookUp).contains("Lake Suite"))
        } finally {
            modify("""{"confirmation_number":"40000001","checkout_date":"2030-05-12"}""")
        }
    }

    @Test
    fun memberBooksAnAddOn() {
        val walker = ScreenWalker()
        val addOns = openFromCard(R.id.addonsButton, walker)
        assertTrue(texts(addOns), waitForText(addOns, "Breakfast for two"))
        // the first add-on's check box (Breakfast for two) and Continue, tapped by their words
        assertEquals(emptyList<String>(), ScreenWalker.wordless(addOns.window.decorView))
        walker.tap(addOns.getString(R.string.add))
        walker.tap(addOns.getString(R.string.addons_continue))
        assertTrue(texts(addOns), waitUntil { addOns.findViewById<View>(R.id.bt_add_to_reservation)?.isShown == true })
        assertTrue(texts(addOns), texts(addOns).contains("Breakfast for two"))
        // a fixed-day (arrival day) add-on has nothing the edit screen changes: no Edit
        assertFalse(addOns.findViewById<View>(R.id.btn_addon_edit).isShown)
        tap(addOns, R.id.bt_add_to_reservation)
        val next = waitForStarted() ?: throw AssertionError("no confirmation\n" + texts(addOns) + "\n" + dialogText())
        assertEquals("com.lanrivo.v4.activities.AddonsConfirmationActivityV4", next.component!!.className)
        val confirmation = launch(next)
        assertTrue(texts(confirmation), waitForText(confirmation, "Breakfast for two"))
    }

    /** The screen that edits an add-on chosen is titled Edit, as the review's button that opens it (not "Edit address action"). */
    @Test
    fun theEditScreenOfAnAddOnIsTitledEdit() {
        val walker = ScreenWalker()
        val addOns = openFromCard(R.id.addonsButton, walker)
        assertTrue(texts(addOns), waitForText(addOns, "Breakfast for two"))
        assertTrue(texts(addOns), StaysScreens.scrollToText(addOns, "Dinner at the Lakeview Grill"))
        walker.tap(addOns.getString(R.string.plus))
        walker.tap(addOns.getString(R.string.addons_continue))
        val edit = walker.tap(addOns.getString(R.string.edit))
        assertEquals("com.lanrivo.v4.activities.EditAddonActivityV4", edit.javaClass.name)
        assertTrue(texts(edit), texts(edit).lines().contains(edit.getString(R.string.edit)))
    }

    @Test
    fun memberBooksAnAnyDayAddOnAtATimeFromTheTimePicker() {
        val walker = ScreenWalker()
        val addOns = openFromCard(R.id.addonsButton, walker)
        assertTrue(texts(addOns), waitForText(addOns, "Breakfast for two"))
        assertTrue(texts(addOns), StaysScreens.scrollToText(addOns, "Dinner at the Lakeview Grill"))
        // its Plus shows, and two taps on it order two
        assertEquals(emptyList<String>(), ScreenWalker.wordless(addOns.window.decorView))
        repeat(2) { walker.tap(addOns.getString(R.string.plus)) }
        // its first night at its first time; the time opens the time picker
        StaysScreens.tapText(addOns, "6:00 PM")
        val pickerIntent = waitForStarted() ?: throw AssertionError("no time picker\n" + texts(addOns))
        val picker = launch(pickerIntent)
        assertTrue(texts(picker), waitForText(picker, "9:00 PM"))
        StaysScreens.tapText(picker, "7:30 PM")
        shadowOf(addOns).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        StaysScreens.idle()
        addOns.findViewById<View>(R.id.addons_bottom_bar_view).findViewById<View>(R.id.tv_continue).performClick()
        StaysScreens.idle()
        assertTrue(texts(addOns), waitUntil { addOns.findViewById<View>(R.id.bt_add_to_reservation)?.isShown == true })
        // an any-day add-on can be edited on the review, its Plus shown there too
        assertTrue(addOns.findViewById<View>(R.id.btn_addon_edit).isShown)
        tap(addOns, R.id.btn_addon_edit)
        val edit = launch(waitForStarted()!!)
        assertTrue(texts(edit), waitForText(edit, "Dinner at the Lakeview Grill"))
        assertEquals(emptyList<String>(), ScreenWalker.wordless(edit.window.decorView))
        tap(addOns, R.id.bt_add_to_reservation)
        assertTrue(waitForStarted() != null)
        val sold = standInGet("api/v1/addons/sold?confirmationNumber=40000001", SessionCache.getInstance().sessionId)
        assertTrue(sold, sold.contains("7:30 PM") && sold.contains("\"quantity_sold\":2"))
    }
}
