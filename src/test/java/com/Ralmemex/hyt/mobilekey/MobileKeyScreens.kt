package com.Ralmemex.hyt.mobilekey

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import com.Ralmemex.hyt.R
import com.lanrivo.v4.stays.StayFlow
import com.lanrivo.v4.stays.StaysScreens
import com.lanrivo.v4.stays.StaysScreens.launch
import com.lanrivo.v4.stays.StaysScreens.tap
import com.lanrivo.v4.stays.StaysScreens.waitForStarted
import com.lanrivo.v4.stays.StaysScreens.waitUntil
import com.Ralmemex.hyt.ScreenWalker
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

/** The screens of the mobile key's set-up, as the in-house guest reaches them from a stay. */
object MobileKeyScreens {

    fun started(screen: String): Activity {
        val next = waitForStarted() ?: throw AssertionError("nothing started, wanted $screen")
        assertEquals(screen, next.component!!.className)
        return launch(next)
    }

    /** My room of the stay; with the key on, its mobile key tab scans for the room's lock. */
    fun myRoom(hotel: String = "Bayfront House San Francisco", member: String = "987654321B", password: String = "Turing#1912"): Activity {
        val detail = StayFlow.openStay(hotel, member, password, withAccount = true)
        tap(detail, R.id.btn_stay_my_room)
        return started("com.lanrivo.v4.activities.MyRoomActivityV4")
    }

    /** My room of the stay, the welcome screen from its mobile key tab, the code asked for: the passcode screen. */
    fun passcodeScreen(room: Activity = myRoom()): Activity {
        waitUntil { room.findViewById<android.view.View>(R.id.activateButton)?.isShown == true }
        tap(room, R.id.activateButton)
        val welcome = started("com.lanrivo.v4.activities.WelcomeMobileKeyActivityV4")
        welcome.findViewById<CheckBox>(R.id.isAccepted).isChecked = true
        tap(welcome, R.id.sendEmail)
        return started("com.lanrivo.v4.activities.MobileKeyEnterCodeActivityV4")
    }

    /**
     * Runs the mobile key services the app started (key request, usage upload), as the system does,
     * each intent shown to [seen] first; true when one ran.
     */
    @JvmOverloads
    fun runKeyServices(seen: (android.content.Intent) -> Unit = {}): Boolean = ScreenWalker.runServices { seen(it) }

    /** The e-mailed code typed on the passcode screen of the member's stay: the code is taken and all set shows. */
    fun codeAccepted(room: Activity = myRoom(), member: String = "987654321B"): Activity {
        val passcode = passcodeScreen(room)
        typeCode(passcode, server.MobileKeyRoutes.SENT_CODES[member]!!)
        assertTrue(StaysScreens.texts(passcode), waitUntil { passcode.findViewById<android.view.View>(R.id.allSetBtn)?.isShown == true })
        return passcode
    }

    /**
     * All set, and back on the home screen, which asks the server for the stay's key and keeps it
     * (in up to [rounds] waits, the vendor's set-up first): the key that the server issued.
     */
    fun keyIssued(passcode: Activity, reservationNameId: String, rounds: Int = 3, state: () -> String = { "issued=" + server.MobileKeyRoutes.KEYS }): JsonObject {
        tap(passcode, R.id.allSetBtn)
        ScreenWalker().start(StaysScreens.intentFor(StayFlow.MAIN))
        val uuid = { MobileKeyDatabase.getInstance().getKeyRequestInfo(reservationNameId).uuid }
        assertTrue(state(), (1..rounds).any { waitUntil { runKeyServices(); !uuid().isNullOrEmpty() } })
        return server.MobileKeyRoutes.KEYS.first { it.get("uuid").asString == uuid() }
    }

    /** Back on the home screen, which uploads the key usage log: a record of it reaches the server. */
    fun usageReported(record: (JsonObject) -> Boolean) {
        ScreenWalker().start(StaysScreens.intentFor(StayFlow.MAIN))
        val reported = waitUntil { runKeyServices(); server.MobileKeyRoutes.USAGE.any(record) }
        assertTrue(server.MobileKeyRoutes.USAGE.toString(), reported)
    }

    fun typeCode(screen: Activity, code: String) {
        val boxes = intArrayOf(R.id.inputBox1, R.id.inputBox2, R.id.inputBox3, R.id.inputBox4)
        for (i in 0 until 4) screen.findViewById<EditText>(boxes[i]).setText(code.substring(i, i + 1))
    }
}
