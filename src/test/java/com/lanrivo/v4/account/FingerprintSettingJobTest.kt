/*
 * Drives the fingerprint sign-in setting from start to finish. A signed-in member opens the
 * account tab and taps through settings to the fingerprint screen, then taps the switch's label,
 * which starts FingerprintConfirmActivity and leaves the switch as it is. In one test a finger
 * matches, and both the flag in SessionCache and the switch must turn on. In the other, the reader
 * has no fingerprints enrolled and the prompt is cancelled. SessionCache is reached through
 * getInstance, so the @After method writes the flag back to false and one test's result cannot
 * reach the next.
 */
package com.lanrivo.v4.account

import android.hardware.fingerprint.FingerprintManager
import androidx.appcompat.widget.SwitchCompat
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.hyt.activities.FingerprintConfirmActivity
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.resources.StringIds2
import com.lanrivo.v4.account.AccountScreens.waitUntil
import com.lanrivo.v4.activities.FingerprintSettingActivityV4
import com.lanrivo.v4.activities.MainActivityV4
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

/**
 * From the profile page's settings the member touches the fingerprint sign-in switch; the prompt's match turns it on.
 * With no finger enrolled on the reader the prompt shows, and its Cancel leaves the switch off.
 */
@RunWith(RobolectricTestRunner::class)
class FingerprintSettingJobTest {

    /**
     * Runs after each test, pass or fail. The first test asserts the switch starts off, so the
     * shared key must be false again before it runs.
     */
    @After
    fun fingerprintOff() {
        SessionCache.getInstance().putUserBoolean("key_fingerprint_login", false)
    }

    @Test
    fun fingerprintSignInIsSwitchedOnAfterTheFingerprintIsConfirmed() {
        // Both ScreenWalker calls come before sign-in and before any activity is started, so every
        // screen built later is created after them.
        ScreenWalker.phone(null)
        ScreenWalker.fingerprint()
        val app = RuntimeEnvironment.getApplication()
        ProfileScreens.signInMember()
        val walker = ScreenWalker()
        walker.start(MainActivityV4.createIntent(app, true, StringIds2.my_account))
        walker.tap(app.getString(R.string.app_settings))
        // walker.tap returns the activity shown after the tap, which is how the fingerprint screen
        // is caught here and checked by type.
        val fingerprint = walker.tap(app.getString(R.string.fingerprint))
        assertTrue(fingerprint is FingerprintSettingActivityV4)
        assertFalse(fingerprint.findViewById<SwitchCompat>(R.id.loginSwitch).isChecked)

        // The switch's touch opens the prompt, which runs on the reader; the finger matches and the result goes back to the settings.
        assertTrue(walker.tap(app.getString(R.string.fingerprint_login)) is FingerprintConfirmActivity)
        // The switch is still off while the prompt is up, so touching it alone does not turn it
        // on.
        assertFalse(fingerprint.findViewById<SwitchCompat>(R.id.loginSwitch).isChecked)
        // walker.finger() returns the screen the prompt lands on, and identity with fingerprint
        // shows the result went back to the same settings instance.
        assertTrue(walker.finger() === fingerprint)
        // The flag is set once the result returns, so it is polled rather than read at once, and
        // the switch is checked only afterwards.
        assertTrue(waitUntil { SessionCache.getInstance().getUserBoolean("key_fingerprint_login") })
        assertTrue(fingerprint.findViewById<SwitchCompat>(R.id.loginSwitch).isChecked)
    }

    @Test
    fun withNoFingerEnrolledThePromptShowsAndItsCancelLeavesTheSwitchOff() {
        ScreenWalker.phone(null)
        ScreenWalker.fingerprint()
        val app = RuntimeEnvironment.getApplication()
        // Zero default fingerprints on the shadowed FingerprintManager means no finger is
        // enrolled. This is set before sign-in and before the settings screen is built.
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).setDefaultFingerprints(0)
        ProfileScreens.signInMember()
        val walker = ScreenWalker()
        walker.start(MainActivityV4.createIntent(app, true, StringIds2.my_account))
        walker.tap(app.getString(R.string.app_settings))
        val fingerprint = walker.tap(app.getString(R.string.fingerprint))

        assertTrue(walker.tap(app.getString(R.string.fingerprint_login)) is FingerprintConfirmActivity)
        // Cancel returns to the same settings instance, and the switch stays off because no match
        // reached it.
        assertTrue(walker.tap(app.getString(R.string.cancel)) === fingerprint)
        assertFalse(fingerprint.findViewById<SwitchCompat>(R.id.loginSwitch).isChecked)
    }
}
