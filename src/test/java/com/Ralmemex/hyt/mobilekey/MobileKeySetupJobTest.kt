package com.Ralmemex.hyt.mobilekey

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import com.Ralmemex.hyt.R
import com.lanrivo.v4.stays.StayFlow
import com.lanrivo.v4.stays.StaysScreens.launch
import com.lanrivo.v4.stays.StaysScreens.tap
import com.lanrivo.v4.stays.StaysScreens.texts
import com.lanrivo.v4.stays.StaysScreens.waitForStarted
import com.lanrivo.v4.stays.StaysScreens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J20 (mobile key): the in-house guest turns the mobile key on from My room (welcome, the e-mailed
 * code typed into the passcode boxes) and the server authorizes the phone; a wrong code is refused.
 */
@RunWith(RobolectricTestRunner::class)
class MobileKeySetupJobTest {

    private fun started(screen: String): Activity {
        val next = waitForStarted() ?: throw AssertionError("nothing started, wanted $screen")
        assertEquals(screen, next.component!!.className)
        return launch(next)
    }

    /** My room of the stay, the welcome screen from its mobile key tab, the code asked for: the passcode screen. */
    private fun passcodeScreen(): Activity {
        val room = myRoom()
        waitUntil { room.findViewById<android.view.View>(R.id.activateButton)?.isShown == true }
        tap(room, R.id.activateButton)
        val welcome = started("com.lanrivo.v4.activities.WelcomeMobileKeyActivityV4")
        welcome.findViewById<CheckBox>(R.id.isAccepted).isChecked = true
        tap(welcome, R.id.sendEmail)
        return started("com.lanrivo.v4.activities.MobileKeyEnterCodeActivityV4")
    }

    private fun typeCode(screen: Activity, code: String) {
        val boxes = intArrayOf(R.id.inputBox1, R.id.inputBox2, R.id.inputBox3, R.id.inputBox4)
        for (i in 0 until 4) screen.findViewById<EditText>(boxes[i]).setText(code.substring(i, i + 1))
    }

    /** My room of the stay; with the key on, its mobile key tab scans for the room's lock. */
    private fun myRoom(): Activity {
        val detail = StayFlow.openStay("Bayfront House San Francisco", "987654321B", "Turing#1912", withAccount = true)
        tap(detail, R.id.btn_stay_my_room)
        return started("com.lanrivo.v4.activities.MyRoomActivityV4")
    }

    @Test
    fun guestSetsUpTheMobileKey() {
        val passcode = passcodeScreen()
        typeCode(passcode, server.MobileKeyRoutes.SENT_CODES["987654321B"]!!)
        assertTrue(texts(passcode), waitUntil { passcode.findViewById<android.view.View>(R.id.allSetBtn)?.isShown == true })
    }

    @Test
    fun aWrongCodeIsRefused() {
        val passcode = passcodeScreen()
        val code = server.MobileKeyRoutes.SENT_CODES["987654321B"]!!
        typeCode(passcode, if (code == "0000") "1111" else "0000")
        assertTrue(texts(passcode), waitUntil { passcode.findViewById<android.view.View>(R.id.error_info).isShown })
        assertTrue(passcode.findViewById<android.view.View>(R.id.allSetBtn)?.isShown != true)
    }
}
