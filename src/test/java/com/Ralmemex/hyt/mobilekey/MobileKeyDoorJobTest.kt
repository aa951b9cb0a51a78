package com.Ralmemex.hyt.mobilekey

import android.app.Activity
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.codeAccepted
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.started
import com.assaabloy.mobilekeys.api.LocalMobileKeys
import com.assaabloy.mobilekeys.api.MobileKey
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.lanrivo.v4.stays.StayFlow
import com.lanrivo.v4.stays.StaysScreens
import com.lanrivo.v4.stays.StaysScreens.waitForText
import java.util.Calendar
import com.lanrivo.v4.stays.StaysScreens.tap
import com.lanrivo.v4.stays.StaysScreens.texts
import com.lanrivo.v4.stays.StaysScreens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Mobile key: the in-house guest turns the mobile key on from My room (welcome, the e-mailed
 * code typed into the passcode boxes), the home screen gets the stay's key from the server, and My room
 * opens the door through the lock vendor's SDK; the opening is reported as usage. A phone the vendor
 * has not handed the key to yet is refused by the lock, and the tab's help shows how to use the key.
 */
@RunWith(RobolectricTestRunner::class)
class MobileKeyDoorJobTest {

    /** Back on the stays tab the member (still signed in) taps the stay again and opens My room. */
    private fun myRoomAgain(): Activity {
        val main = StayFlow.openReservations()
        assertTrue(texts(main), waitForText(main, "Bayfront House San Francisco"))
        StaysScreens.tapText(main, "Bayfront House San Francisco")
        val detail = started(StayFlow.STAY_DETAIL)
        tap(detail, R.id.btn_stay_my_room)
        return started("com.lanrivo.v4.activities.MyRoomActivityV4")
    }

    /**
     * The room's own mobile key tab is resumed and scanning (the SDK's scan flag alone is the whole
     * process's, not this screen's): a lock presented now answers to this tab.
     */
    private fun tabScanning(room: Activity): Boolean = waitUntil {
        val tab = (room as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.firstOrNull { it is com.lanrivo.v4.fragments.MobileKeyScanFragment }
        tab?.isResumed == true && MobileKeysApi.getInstance().readerConnectionController.isScanning
    }

    /** What the server issued and what the key table holds, for a failure's message. */
    private fun keyState(): String {
        val info = MobileKeyDatabase.getInstance().getKeyRequestInfo("N40000002")
        return "issued=" + server.MobileKeyRoutes.KEYS + " table=" + info.reservationId + "/" + info.vendor + "/" + info.createTimestamp +
            "\n" + org.robolectric.shadows.ShadowLog.getLogsForTag("App").map { it.msg }
                .filter { it.contains("ndpoint") || it.contains("nvitation") || it.contains("reate") || it.contains("Transaction") || it.contains("egist") }.joinToString("\n")
    }

    /**
     * The guest turns the mobile key on (welcome, the e-mailed code) and goes back to the home screen,
     * which asks the server for the key of the checked-in stay and keeps it: the key's id.
     */
    private fun keyIssued(): String {
        // The app asks for the key once the vendor's SDK has set the endpoint up (a few seconds; slower on a busy machine).
        val issued = MobileKeyScreens.keyIssued(codeAccepted(), "N40000002", 6, ::keyState)
        assertEquals("ASSA_ABLOY", issued.get("vendor").asString)
        return issued.get("uuid").asString
    }

    @Test
    fun guestSetsUpTheKeyAndOpensTheDoor() {
        val uuid = keyIssued()

        // The vendor's server hands the key to the phone's vendor SDK; the room's lock is presented while My room scans.
        val sdk = MobileKeysApi.getInstance()
        (sdk.mobileKeys as LocalMobileKeys).storeMobileKey(MobileKey("ASSA", "1203", "SEOS", uuid, uuid, Calendar.getInstance(), Calendar.getInstance().apply { add(Calendar.DATE, 2) }))
        val room = myRoomAgain()
        assertTrue(texts(room), tabScanning(room))
        assertTrue(sdk.readerConnectionController.presentReader(Reader("1203", false), OpeningType.PROXIMITY))
        assertTrue(texts(room), waitForText(room, room.getString(R.string.unlock_success_tips)))
        assertTrue(MobileKeyDatabase.getInstance().getKeyRequestInfo("N40000002").isUsed)

        // Back on the home screen the usage log, the door's opening in it, goes to the server.
        MobileKeyScreens.usageReported { it.get("action").asString == "USE_KEY" && it.get("action_status").asString == "SUCCESS" && it.getAsJsonObject("reservation").get("reservation_name_id").asString == "N40000002" }
    }

    /**
     * A room number left plain in the key table (a sync that did not finish) is kept on the next
     * sync, back on the home screen: the stay's row and its key stay.
     */
    @Test
    fun aRoomNumberLeftPlainKeepsTheKey() {
        val uuid = keyIssued()
        val db = MobileKeyDatabase.getInstance().writableDatabase
        val room = { db.rawQuery("select roomnumber from keystatus where uid = ?", arrayOf("N40000002")).use { it.moveToFirst(); it.getString(0) } }
        val plain = com.Ralmemex.hyt.utils.CryptoUtils.decrypt(room())
        db.execSQL("update keystatus set roomnumber = ? where uid = ?", arrayOf(plain, "N40000002"))
        com.Ralmemex.hyt.ScreenWalker().start(StaysScreens.intentFor(StayFlow.MAIN))
        assertTrue(waitUntil { room() != plain })
        assertEquals(keyState(), uuid, MobileKeyDatabase.getInstance().getKeyRequestInfo("N40000002").uuid)
    }

    @Test
    fun theLockRefusesAPhoneWithoutTheKey() {
        keyIssued()
        // The vendor has not handed the key to the phone yet: the lock refuses it and My room offers to try again.
        val sdk = MobileKeysApi.getInstance()
        val room = myRoomAgain()
        assertTrue(texts(room), tabScanning(room))
        assertTrue(sdk.readerConnectionController.presentReader(Reader("1203", false), OpeningType.PROXIMITY))
        assertTrue(texts(room), waitForText(room, room.getString(R.string.mobile_key_unlock_fail_content)))
        assertTrue(!MobileKeyDatabase.getInstance().getKeyRequestInfo("N40000002").isUsed)
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val tryAgain = dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
        assertEquals(room.getString(R.string.mobile_key_unlock_fail_dlg_try_again), tryAgain.text.toString())
        tryAgain.performClick()
        assertTrue(texts(room), waitUntil { !dialog.isShowing && texts(room).contains(room.getString(R.string.hold_your_phone_against)) })

        // Help from the same tab: how to use the mobile key, and its animation.
        tap(room, R.id.unlockHelp)
        val using = started("com.lanrivo.v4.activities.UsingMobileKeyActivityV4")
        assertTrue(texts(using), waitUntil { using.findViewById<android.view.View>(R.id.usingKeyAnimation)?.isShown == true })
        tap(using, R.id.usingKeyAnimation)
        val animation = started("com.lanrivo.v4.activities.UsingMobileKeyAnimationActivityV4")
        tap(animation, R.id.animationClose)
        assertTrue(animation.isFinishing)
    }
}
