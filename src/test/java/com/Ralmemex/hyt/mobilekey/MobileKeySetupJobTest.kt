package com.Ralmemex.hyt.mobilekey

import android.app.Activity
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.codeAccepted
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.passcodeScreen
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.started
import com.Ralmemex.hyt.mobilekey.MobileKeyScreens.typeCode
import com.lanrivo.v4.stays.StayFlow
import com.lanrivo.v4.stays.StaysScreens.tap
import com.lanrivo.v4.stays.StaysScreens.texts
import com.lanrivo.v4.stays.StaysScreens.waitUntil
import android.content.DialogInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Mobile key: the in-house guest turns the mobile key on from My room (welcome, the e-mailed
 * code typed into the passcode boxes) and the server authorizes the phone; a wrong code is refused,
 * and after too many wrong codes the guest asks for a new one. Until then the home screen's request
 * to register the phone with the lock vendor is refused, and not sent again and again.
 */
@RunWith(RobolectricTestRunner::class)
class MobileKeySetupJobTest {

    @Test
    fun guestSetsUpTheMobileKey() {
        codeAccepted()
    }

    /** On the home screen of a phone not authorized yet, the refused registration with the stay's lock vendor is not asked again and again. */
    @Test
    fun anUnauthorizedPhoneIsNotRegisteredOverAndOver() {
        StayFlow.openHome("987654321B", "Turing#1912", "Bayfront House San Francisco")
        val phone = com.Ralmemex.hyt.appstate.SessionCache.getInstance().deviceId
        val asked = { server.MobileKeyRoutes.REGISTRATIONS.count { it.get("device_id").asString == phone } }
        assertTrue(waitUntil { asked() > 0 })
        assertFalse("registrations: " + asked(), waitUntil { asked() > 10 })
    }

    /** The passcode screen opens without the wrong code's error (it showed before a code was typed). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun thePasscodeScreenOpensWithoutTheWrongCodeError() {
        com.lanrivo.v4.network.StandInSession.signIn("987654321B", "Turing#1912")
        com.Ralmemex.hyt.repository.AppInitRepository(com.lanrivo.v4.network.StandInSession.app).setFirstInV4(false)
        val walker = com.Ralmemex.hyt.ScreenWalker()
        walker.start(com.Ralmemex.hyt.ScreenWalker.launcherIntent())
        listOf("Stays reservations menu", "Bayfront House San Francisco", "Your room title", "Mobilekey setting authorize",
            "Accept term conditions", "Send email").forEach { walker.tap(it) }
        val passcode = walker.current()
        assertEquals("MobileKeyEnterCodeActivityV4", passcode.javaClass.simpleName)
        assertFalse(texts(passcode), passcode.findViewById<android.view.View>(R.id.error_info).isShown)
    }

    @Test
    fun aWrongCodeIsRefused() {
        val passcode = passcodeScreen()
        val code = server.MobileKeyRoutes.SENT_CODES["987654321B"]!!
        typeCode(passcode, if (code == "0000") "1111" else "0000")
        assertTrue(texts(passcode), waitUntil { passcode.findViewById<android.view.View>(R.id.error_info).isShown })
        assertTrue(passcode.findViewById<android.view.View>(R.id.allSetBtn)?.isShown != true)
    }

    /** The dialog showing now, or null. */
    private fun dialog(): androidx.appcompat.app.AlertDialog? =
        (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing }


    /** What the dialog showing over the screen says ("" without one). */
    private fun dialogText(screen: Activity): String = texts(screen).substringAfter("Dialog:", "")

    @Test
    fun tooManyWrongCodesAskForANewOne() {
        val passcode = passcodeScreen()
        val code = server.MobileKeyRoutes.SENT_CODES["987654321B"]!!
        val wrong = if (code == "0000") "1111" else "0000"
        val exceeded = passcode.getString(R.string.code_attempts_exceeded)
        var tries = 0
        while (tries < 6 && !dialogText(passcode).contains(exceeded)) {
            typeCode(passcode, wrong)
            waitUntil { dialogText(passcode).contains(exceeded) || passcode.findViewById<android.view.View>(R.id.error_info).isShown }
            tries++
        }
        assertTrue(dialogText(passcode), waitUntil { dialogText(passcode).contains(exceeded) })

        // The dialog's resend button e-mails a new code, which the server takes.
        val shown = dialog()!!
        val resend = listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE)
            .map { shown.getButton(it) }.first { it?.text?.toString() == passcode.getString(R.string.code_resend_code) }
        resend.performClick()
        assertTrue(waitUntil { dialogText(passcode).contains(passcode.getString(R.string.code_sent_message)) })
        dialog()!!.dismiss()
        typeCode(passcode, server.MobileKeyRoutes.SENT_CODES["987654321B"]!!)
        assertTrue(texts(passcode), waitUntil { passcode.findViewById<android.view.View>(R.id.allSetBtn)?.isShown == true })
    }

    @Test
    fun disconnectingThePhonesInSettingsTurnsTheKeyOff() {
        tap(codeAccepted(), R.id.allSetBtn)

        // Account, settings, mobile entry: the member's connected phones, each with its disconnect link.
        val main = com.lanrivo.v4.account.ProfileScreens.openAccountTab(3)
        val settings = com.lanrivo.v4.account.ProfileScreens.openFrom(main, R.id.settingsItem)
        // The screen lays itself out from the phones the app knew when it opened and fetches the list
        // meanwhile; opened again it shows the phones fetched.
        val first = com.lanrivo.v4.account.ProfileScreens.openFrom(settings, R.id.ll_mobile_entry)
        assertEquals("com.lanrivo.v4.activities.MobileKeySettingsActivityV4", first.javaClass.name)
        val cache = com.Ralmemex.hyt.appstate.SessionCache.getInstance()
        assertTrue(waitUntil { cache.authorizedDevices.any { it.isAuthorized && it.deviceId == cache.deviceId } })
        first.finish()
        val keySettings = com.lanrivo.v4.account.ProfileScreens.openFrom(settings, R.id.ll_mobile_entry)
        val devices = { keySettings.findViewById<android.widget.LinearLayout>(R.id.deviceList) }
        assertTrue(texts(keySettings), waitUntil { devices().isShown && devices().childCount > 0 })

        // Each phone is disconnected at the server (its Disconnect tapped by the word); with this one gone the screen offers to turn the key on again.
        assertEquals(emptyList<String>(), com.Ralmemex.hyt.ScreenWalker.wordless(keySettings.window.decorView))
        var left = devices().childCount
        while (left > 0) {
            com.lanrivo.v4.account.AccountScreens.tapWord(keySettings, keySettings.getString(R.string.disconnect))
            waitUntil { dialog() != null }
            dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue(texts(keySettings), waitUntil { !devices().isShown || devices().childCount < left })
            left = if (devices().isShown) devices().childCount else 0
        }
        val activate = keySettings.findViewById<android.widget.TextView>(R.id.activateButton)
        assertTrue(texts(keySettings), waitUntil { activate.isShown && activate.text == keySettings.getString(R.string.mobilekey_setting_authorize) })
        val phones = com.lanrivo.v4.stays.StaysScreens.standInGet("v1/mobilekeys/devices", com.Ralmemex.hyt.appstate.SessionCache.getInstance().sessionId)
        // This phone (the member's phones of earlier tests in the run may stay connected) is no longer authorized.
        val mine = com.google.gson.JsonParser.parseString(phones).asJsonObject.getAsJsonArray("devices").map { it.asJsonObject }.filter { it.get("device_id").asString == cache.deviceId }
        assertTrue(phones, mine.none { it.get("status").asString == "AUTHORIZED" })
    }

    /** Back on the mobile key settings from another screen, a failed load of the phones shows its error once, not once more for each earlier return. */
    @Test
    fun aFailedLoadShowsOneErrorAfterComingBack() {
        com.lanrivo.v4.account.ProfileScreens.signInMember()
        val walker = com.Ralmemex.hyt.ScreenWalker()
        val keySettings = walker.start(com.lanrivo.v4.activities.MobileKeySettingsActivityV4.createIntent(org.robolectric.RuntimeEnvironment.getApplication()))
        val using = keySettings.getString(R.string.using_your_mobile_key)
        walker.tap(using)
        walker.back()
        // The member's session ends at the server while another screen shows.
        com.lanrivo.v4.account.ProfileScreens.standIn("DELETE", "session", null)
        walker.tap(using)
        walker.back()
        assertTrue(texts(keySettings), waitUntil { com.Ralmemex.hyt.ScreenWalker.dialogs(keySettings).isNotEmpty() })
        assertEquals(1, com.Ralmemex.hyt.ScreenWalker.dialogs(keySettings).size)
    }
}
