package com.Ralmemex.hyt.mobilekey

import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.myRoom
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.passcodeScreen
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.runKeyServices
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.typeCode
import com.Ralmemex.hyt.ScreenWalker
import com.lanrivo.v4.stays.StayFlow
import com.lanrivo.v4.stays.StaysScreens
import com.lanrivo.v4.stays.StaysScreens.tap
import com.lanrivo.v4.stays.StaysScreens.texts
import com.lanrivo.v4.stays.StaysScreens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J20 (mobile key) at a hotel whose locks are Kaba's: the in-house guest turns the mobile key on from
 * My room (welcome, the e-mailed code), the home screen asks the server for the stay's Kaba key
 * (no registration with the vendor first), the key is kept in the key table and its creation is
 * reported as usage.
 */
@RunWith(RobolectricTestRunner::class)
class KabaKeyJobTest {

    @Test
    fun guestSetsUpTheKabaKey() {
        val passcode = passcodeScreen(myRoom("Harbor Dock Boston", "444000222D", "Hopper#1906"))
        typeCode(passcode, server.MobileKeyRoutes.SENT_CODES["444000222D"]!!)
        assertTrue(texts(passcode), waitUntil { passcode.findViewById<android.view.View>(R.id.allSetBtn)?.isShown == true })
        tap(passcode, R.id.allSetBtn)

        // Home asks the server for the stay's Kaba key and keeps it.
        ScreenWalker().start(StaysScreens.intentFor(StayFlow.MAIN))
        val table = { MobileKeyDatabase.getInstance().getKeyRequestInfo("N40000005") }
        val stored = (1..3).any { waitUntil { runKeyServices(); !table().uuid.isNullOrEmpty() } }
        assertTrue("issued=" + server.MobileKeyRoutes.KEYS + " table=" + table().vendor + "/" + table().createTimestamp, stored)
        val issued = server.MobileKeyRoutes.KEYS.first { it.get("uuid").asString == table().uuid }
        assertEquals("KABA", issued.get("vendor").asString)
        assertEquals("517", issued.getAsJsonArray("rooms")[0].asJsonObject.get("room_number").asString)
        assertEquals("KABA", table().vendor)

        // The key's creation goes to the server in the usage log.
        ScreenWalker().start(StaysScreens.intentFor(StayFlow.MAIN))
        val created = {
            server.MobileKeyRoutes.USAGE.any {
                it.get("action").asString == "CREATE_KEY" && it.get("action_status").asString == "SUCCESS" &&
                    it.get("vendor").asString == "KABA" && it.get("member_number").asString == "444000222D"
            }
        }
        assertTrue(server.MobileKeyRoutes.USAGE.toString(), waitUntil { runKeyServices(); created() })
    }
}
