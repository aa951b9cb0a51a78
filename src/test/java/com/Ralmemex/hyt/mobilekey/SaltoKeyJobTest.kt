package com.Ralmemex.hyt.mobilekey

import android.content.pm.ShortcutManager
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.myRoom
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.codeAccepted
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.keyIssued
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.usageReported
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.started
import com.lanrivo.v4.stays.StayFlow
import com.lanrivo.v4.stays.StaysScreens
import com.lanrivo.v4.stays.StaysScreens.tap
import com.lanrivo.v4.stays.StaysScreens.texts
import com.lanrivo.v4.stays.StaysScreens.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Mobile key at a hotel whose locks are Salto's: the in-house guest turns the mobile key on,
 * the home screen asks the server for the key (its binary key kept for the lock), My room's key tab
 * hands it to the lock, which opens, and the opening goes to the server as usage. Home's stay card
 * shows the key ready and the stay's "Mobile key - room" shortcut is published.
 */
@RunWith(RobolectricTestRunner::class)
class SaltoKeyJobTest {

    @Test
    fun guestOpensTheSaltoDoor() {
        // Home asks the server for the stay's Salto key; its binary key is kept for the lock.
        val issued = keyIssued(codeAccepted(myRoom("Coral Gate Miami", "333000444E", "Jackson#1921"), "333000444E"), "N40000006")
        assertEquals("SALTO", issued.get("vendor").asString)
        assertEquals(issued.get("binary_key").asString, SessionCache.getInstance().getGlobalString(issued.get("uuid").asString))

        // Home's stay card shows the key ready, and the stay's key shortcut is published.
        val home = ScreenWalker().start(StaysScreens.intentFor(StayFlow.MAIN))
        assertTrue(texts(home), waitForText(home, home.getString(R.string.mobile_key_ready)))
        val label = home.getString(R.string.mobile_key) + " - " + issued.getAsJsonArray("rooms")[0].asJsonObject.get("room_number").asString
        val shortcuts = home.getSystemService(ShortcutManager::class.java)
        assertTrue(shortcuts.dynamicShortcuts.toString(), StaysScreens.waitUntil { shortcuts.dynamicShortcuts.any { it.shortLabel.toString() == label } })

        // My room's key tab hands the key to the room's lock, which opens.
        val main = StayFlow.openReservations()
        assertTrue(texts(main), waitForText(main, "Coral Gate Miami"))
        StaysScreens.tapText(main, "Coral Gate Miami")
        tap(started(StayFlow.STAY_DETAIL), R.id.btn_stay_my_room)
        val room = started("com.lanrivo.v4.activities.MyRoomActivityV4")
        assertTrue(texts(room), waitForText(room, room.getString(R.string.unlock_success_tips)))

        // The opening goes to the server in the usage log.
        usageReported {
            it.get("action").asString == "USE_SUCCESS" && it.get("action_status").asString == "SUCCESS" &&
                it.get("vendor").asString == "SALTO" && it.get("member_number").asString == "333000444E"
        }
    }
}
