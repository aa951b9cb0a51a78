package com.Ralmemex.hyt.mobilekey

import android.content.Intent
import android.database.DatabaseUtils
import com.Ralmemex.hyt.mobilekey.Kaba.KABAMobileKeyService
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.myRoom
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.codeAccepted
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.keyIssued
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.runKeyServices
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.usageReported
import com.Ralmemex.hyt.mobilekey.MobileKeyUsage.MobileKeyUsageEDWData.MobileKeyActionStatus
import com.Ralmemex.hyt.mobilekey.MobileKeyUsage.MobileKeyUsageEDWData.UsageRecord
import com.lanrivo.v4.stays.StaysScreens
import com.lanrivo.v4.stays.StaysScreens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Mobile key at a hotel whose locks are Kaba's: the in-house guest turns the mobile key on from
 * My room (welcome, the e-mailed code), the home screen asks the server for the stay's Kaba key
 * (no registration with the vendor first), the key is kept in the key table and its creation is
 * reported as usage.
 */
@RunWith(RobolectricTestRunner::class)
class KabaKeyJobTest {

    @Test
    fun guestSetsUpTheKabaKey() {
        // Home asks the server for the stay's Kaba key and keeps it.
        val issued = keyIssued(codeAccepted(myRoom("Harbor Dock Boston", "444000222D", "Hopper#1906"), "444000222D"), "N40000005")
        assertEquals("KABA", issued.get("vendor").asString)
        assertEquals("517", issued.getAsJsonArray("rooms")[0].asJsonObject.get("room_number").asString)
        assertEquals("KABA", MobileKeyDatabase.getInstance().getKeyRequestInfo("N40000005").vendor)

        // The key's creation goes to the server in the usage log.
        usageReported {
            it.get("action").asString == "CREATE_KEY" && it.get("action_status").asString == "SUCCESS" &&
                it.get("vendor").asString == "KABA" && it.get("member_number").asString == "444000222D"
        }
    }

    /**
     * The key service sends one request for a stay however often it is asked while the request is
     * out; a request the server refuses (no room of the member's among the reservations) is logged
     * as a failed key creation, and the stay may be asked for again.
     */
    @Test
    fun aStayIsAskedForOnceAtATimeAndARefusalIsLogged() {
        codeAccepted(myRoom("Harbor Dock Boston", "444000222D", "Hopper#1906"), "444000222D")
        runKeyServices()
        fun ask(vararg nameIds: String) {
            val requests = ArrayList(nameIds.map { id -> CommonCreateKeyReqData().apply { spiritCode = "bosdk"; vendor = "KABA"; reservationNameIdList.add(id) } })
            val intent = Intent(StaysScreens.app, KABAMobileKeyService::class.java).putExtra("KEY", requests)
            Robolectric.buildIntentService(KABAMobileKeyService::class.java, intent).create().handleIntent()
        }

        val issued = { server.MobileKeyRoutes.KEYS.count { it.get("vendor").asString == "KABA" && it.get("spirit_code").asString == "bosdk" } }
        val before = issued()
        ask("N40000005", "N40000005")
        assertTrue(waitUntil { issued() > before })
        Thread.sleep(500)
        assertEquals(before + 1, issued())

        val refusals = {
            server.MobileKeyRoutes.USAGE.count {
                it.get("action").asString == "CREATE_KEY" && it.get("action_status").asString == "FAILED" &&
                    it.get("vendor").asString == "KABA" && it.get("member_number").asString == "444000222D"
            }
        }
        val refusedBefore = refusals()
        val isRefusal = { intent: Intent -> (intent.getSerializableExtra("LOG") as? UsageRecord)?.actionStatus == MobileKeyActionStatus.FAILED }
        val stored = { DatabaseUtils.queryNumEntries(MobileKeyDatabase.getInstance().readableDatabase, "edw") }
        // One upload sends the store and is through when the store is empty (an upload started while
        // another is out sends the same records twice); what earlier screens stored goes first.
        fun uploadStored() {
            MobileKeyLogger.flush()
            runKeyServices()
            assertTrue(waitUntil { stored() == 0L })
        }
        uploadStored()
        for (attempt in 1..2) {
            ask("N40000001")
            var refused = false
            assertTrue(waitUntil { runKeyServices { refused = refused || isRefusal(it) }; refused })
            uploadStored()
            assertEquals(server.MobileKeyRoutes.USAGE.toString(), refusedBefore + attempt, refusals())
        }
        assertEquals(before + 1, issued())
    }
}
