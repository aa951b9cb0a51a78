package com.lanrivo.v4.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.hyt.activities.FingerprintConfirmActivity
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.resources.StringIds2
import com.lanrivo.v4.account.AccountScreens.errorOf
import com.lanrivo.v4.account.AccountScreens.latestDialogText
import com.lanrivo.v4.account.AccountScreens.nextStartedActivity
import com.lanrivo.v4.account.AccountScreens.tap
import com.lanrivo.v4.account.AccountScreens.type
import com.Ralmemex.hyt.repository.AppInitRepository
import com.lanrivo.v4.account.AccountScreens.waitUntil
import com.lanrivo.v4.activities.FingerprintEnableActivityV4
import com.lanrivo.v4.activities.LandingActivityV4
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.activities.SignInActivityV4
import device.keystore.AndroidKeyStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

/**
 * A signed-out user opens the account tab, lands on sign-in and signs in with a member of the
 * stand-in's data; signs out, and signs back in with the fingerprint through the app's own prompt.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** The account tab of the main screen, as a signed-out user opens it: it leads to sign-in. */
    private fun openSignInFromAccountTab(): Activity {
        val intent = MainActivityV4.createIntent(app, true, StringIds2.my_account)
        val reached = ScreenWalker().start(intent)
        assertTrue("reached ${reached.javaClass.simpleName}", reached is SignInActivityV4)
        return reached
    }

    private fun signIn(screen: Activity, member: String, lastName: String, password: String) {
        type(screen, R.id.et_username, member)
        type(screen, R.id.et_lastname, lastName)
        type(screen, R.id.et_password, password)
        tap(screen, R.id.btn_sign_in)
    }

    @Test
    fun memberSignsInFromTheAccountTab() {
        val screen = openSignInFromAccountTab()
        signIn(screen, "123456789A", "Lovelace", "Secret#2024")

        assertTrue(waitUntil { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(SessionCache.getInstance().isLoggedIn)
        assertEquals("123456789A", SessionCache.getInstance().accountInfo.gpNumber)
    }

    /** The members-only screen opened without extras: its Sign in opens sign-in. */
    @Test
    fun theMembersOnlyScreensSignInOpensSignIn() {
        val membersOnly = Robolectric.buildActivity(com.Ralmemex.hyt.activities.InterstitialActivity::class.java).setup().get()
        tap(membersOnly, R.id.btn_sign_in)
        assertEquals(SignInActivityV4::class.java.name, shadowOf(membersOnly).nextStartedActivity?.component?.className)
    }

    @Test
    fun emptyFieldsShowTheirMessagesAndSendNothing() {
        val screen = openSignInFromAccountTab()
        // the form opens clean: a field's message shows once Sign in is tapped
        assertNull(errorOf(screen, R.id.et_username))
        assertNull(errorOf(screen, R.id.et_lastname))
        tap(screen, R.id.btn_sign_in)

        assertNotNull(errorOf(screen, R.id.et_username))
        assertNotNull(errorOf(screen, R.id.et_password))
        assertFalse(screen.isFinishing)
        assertFalse(SessionCache.getInstance().isLoggedIn)
    }

    @Test
    fun refusedSignInShowsTheServersMessageAndStaysSignedOut() {
        val screen = openSignInFromAccountTab()
        signIn(screen, "123456789A", "Lovelace", "wrong-password")

        // The loading dialog shows first; the server's message follows it.
        assertTrue(latestDialogText().toString(), waitUntil { latestDialogText()?.contains("not correct") == true })
        assertFalse(screen.isFinishing)
        assertFalse(SessionCache.getInstance().isLoggedIn)
    }

    /**
     * On a phone with a reader, a member signing in from the landing screen is offered fingerprint
     * sign-in and turns it on through the prompt; signed out, the member signs back in by finger.
     */
    @Test
    fun fingerprintSignsBackInAfterSignOut() {
        ScreenWalker.phone(null)
        ScreenWalker.fingerprint()
        AppInitRepository(RuntimeEnvironment.getApplication()).setFirstInV4(false)
        val walker = ScreenWalker()
        walker.start(ScreenWalker.launcherIntent())
        walker.tap(app.getString(R.string.sign_in))
        walker.type(app.getString(R.string.member_number), "123456789A")
        walker.type(app.getString(R.string.sign_in_last_name_or_surname_hint), "Lovelace")
        walker.type(app.getString(R.string.password_hint), "Secret#2024")
        assertTrue(walker.tap(app.getString(R.string.sign_in)) is FingerprintEnableActivityV4)
        walker.tap(app.getString(R.string.fingerprint_enable))
        walker.finger()
        walker.tap(app.getString(R.string.dialog_ok))
        assertTrue(SessionCache.getInstance().getUserBoolean("key_fingerprint_login"))

        walker.tap(app.getString(R.string.my_account))
        assertTrue(walker.tap(app.getString(R.string.sign_out)) is LandingActivityV4)
        assertFalse(SessionCache.getInstance().isLoggedIn)
        walker.tap(app.getString(R.string.sign_in))
        walker.tap(app.getString(R.string.fingerprint_login))
        assertTrue(walker.finger() is MainActivityV4)
        assertTrue(SessionCache.getInstance().isLoggedIn)
    }

    @Test
    fun sessionTheServerRefusesKeepsTheUserSignedOut() {
        SessionCache.getInstance().putUserBoolean("key_fingerprint_login", true)
        SessionCache.getInstance().saveSession("ended-session", false, "kept-password")

        val screen = openSignInFromAccountTab()
        tap(screen, R.id.fingerprint)
        matchFingerprintOnPrompt(screen)

        assertTrue(waitUntil { latestDialogText() != null })
        assertFalse(screen.isFinishing)
        assertFalse(SessionCache.getInstance().isLoggedIn)
    }

    /** The device's reader: its key store and one enrolled finger. */
    private fun fingerprintReader(): ShadowFingerprintManager {
        AndroidKeyStoreProvider.install()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val shadowReader = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        shadowReader.setIsHardwareDetected(true)
        shadowReader.setDefaultFingerprints(1)
        return shadowReader
    }

    /** The prompt the app opened runs on the reader, the finger matches, and its result goes back to the host. */
    private fun matchFingerprintOnPrompt(host: Activity) {
        val shadowReader = fingerprintReader()
        var prompt: Intent? = null
        waitUntil { nextStartedActivity()?.also { prompt = it } != null }
        assertEquals(FingerprintConfirmActivity::class.java.name, prompt!!.component!!.className)
        val promptScreen = Robolectric.buildActivity(FingerprintConfirmActivity::class.java, prompt).setup().get()
        shadowReader.authenticationSucceeds()
        assertTrue(promptScreen.isFinishing)
        shadowOf(host).receiveResult(prompt, shadowOf(promptScreen).resultCode, shadowOf(promptScreen).resultIntent)
    }
}
