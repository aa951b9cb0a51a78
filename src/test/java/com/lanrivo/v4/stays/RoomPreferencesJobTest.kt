package com.lanrivo.v4.stays

import android.app.Activity
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.lanrivo.v4.account.AccountScreens.latestDialogText
import com.lanrivo.v4.account.AccountScreens.waitUntil
import com.lanrivo.v4.account.ProfileScreens
import com.lanrivo.v4.activities.RoomPreferenceActivityV4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J11: from the profile's preferences the member picks room preferences (a bed type, an accessibility box by its word), which are saved to the account. */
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

    private fun box(screen: Activity, textId: Int): CheckBox {
        val text = RuntimeEnvironment.getApplication().getString(textId)
        assertTrue(StaysScreens.scrollToText(screen, text))
        val list = screen.findViewById<RecyclerView>(R.id.rv_preference)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .mapNotNull { it.findViewById<CheckBox>(R.id.item_check) }.first { it.text == text }
    }

    private fun savedCodes() = ProfileScreens.standIn("gp/preference/room").getAsJsonArray("room_preferences")
        .map { it.asJsonObject.get("room_code").asString }

    @Test
    fun chosenBedTypeIsSavedToTheAccount() {
        val rooms = openRoomPreferences()

        radio(rooms, R.string.one_king_bed).performClick()

        assertTrue(waitUntil { savedCodes() == listOf("KING") })
        // an accessibility box, ticked by its word
        assertEquals(emptyList<String>(), com.Ralmemex.hyt.ScreenWalker.wordless(rooms.window.decorView))
        box(rooms, R.string.wheelchair_accessible).performClick()
        assertTrue(waitUntil { savedCodes() == listOf("KING", "DISH") })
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
