package com.lanrivo.v4.stays

import android.app.Activity
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.resources.StringIds2
import com.lanrivo.v4.account.AccountScreens.latestDialogText
import com.lanrivo.v4.account.AccountScreens.waitUntil
import com.lanrivo.v4.account.ProfileScreens
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.activities.RoomPreferenceActivityV4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** From the profile's preferences the member picks room preferences (a bed type, a floor, an accessibility box by its word), which are saved to the account and show on the preferences. */
@RunWith(RobolectricTestRunner::class)
class RoomPreferencesJobTest {

    /** The member's room preferences go back to none, as the data file holds them. */
    @After
    fun clearRoomPreferences() {
        if (com.Ralmemex.hyt.appstate.SessionCache.getInstance().sessionId == null) return
        runCatching { ProfileScreens.standIn("PUT", "gp/preference/room", """{"room_preferences":[]}""") }
    }

    /** The room preferences page, as the signed-in member opens it from the profile's preferences. */
    private fun openRoomPreferences(): Activity {
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(3)
        val preferences = ProfileScreens.openFrom(main, R.id.preferencesItem)
        assertEquals(emptyList<String>(), com.Ralmemex.hyt.ScreenWalker.wordless(preferences.window.decorView))
        val rooms = ProfileScreens.openFrom(preferences, preferences.getString(R.string.room))
        assertTrue(rooms is RoomPreferenceActivityV4)
        return rooms
    }

    private fun radio(screen: Activity, textId: Int): RadioButton {
        val text = RuntimeEnvironment.getApplication().getString(textId)
        val list = screen.findViewById<RecyclerView>(R.id.rv_preference)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .mapNotNull { it.findViewById<RadioButton>(R.id.radio_item) }.first { it.text == text }
    }

    private fun savedCodes() = ProfileScreens.standIn("gp/preference/room").getAsJsonArray("room_preferences")
        .map { it.asJsonObject.get("room_code").asString }

    /** The choices are saved, and the preferences' summary shows them once the member goes back to it. */
    @Test
    fun chosenBedTypeIsSavedToTheAccount() {
        ProfileScreens.signInMember()
        val app = RuntimeEnvironment.getApplication()
        val walker = ScreenWalker()
        walker.start(MainActivityV4.createIntent(app, true, StringIds2.my_account))
        walker.tap(app.getString(R.string.account_preferences))
        assertTrue(walker.tap(app.getString(R.string.room)) is RoomPreferenceActivityV4)
        walker.tap(app.getString(R.string.one_king_bed))
        walker.tap(app.getString(R.string.high_floor))

        // an accessibility box, ticked by its word
        assertEquals(emptyList<String>(), ScreenWalker.wordless(walker.current().window.decorView))
        walker.tap(app.getString(R.string.wheelchair_accessible))
        assertTrue(waitUntil { savedCodes().containsAll(listOf("KING", "HIFL", "DISH")) })
        val summary = ScreenWalker.describe(walker.back())
        assertTrue(summary.toString(), summary.containsAll(listOf("Screen: PreferenceActivityV4", app.getString(R.string.one_king_bed), app.getString(R.string.high_floor))))
    }

    @Test
    fun refusedSaveShowsTheErrorAndRestoresTheChoice() {
        val rooms = openRoomPreferences()
        // The member's session ends at the server while the page is open.
        ProfileScreens.standIn("DELETE", "session", null)

        radio(rooms, R.string.one_king_bed).performClick()

        val unknown = RuntimeEnvironment.getApplication().getString(R.string.network_err_unknown)
        assertTrue(latestDialogText().orEmpty(), waitUntil { latestDialogText()?.contains(unknown) == true })
        assertFalse(radio(rooms, R.string.one_king_bed).isChecked)
        assertTrue(radio(rooms, R.string.no_preference).isChecked)
    }
}
