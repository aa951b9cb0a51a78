package com.lanrivo.v4.account

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.view.MotionEvent
import androidx.appcompat.widget.SwitchCompat
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.activities.FingerprintConfirmActivity
import com.Ralmemex.hyt.appstate.SessionCache
import com.lanrivo.v4.account.AccountScreens.nextStartedActivity
import com.lanrivo.v4.account.AccountScreens.waitUntil
import com.lanrivo.v4.activities.FingerprintSettingActivityV4
import device.keystore.AndroidKeyStoreProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

/** J19: from the profile page's settings the member switches fingerprint sign-in on; the prompt's match turns it on. */
@RunWith(RobolectricTestRunner::class)
class FingerprintSettingJobTest {

    @After
    fun fingerprintOff() {
        SessionCache.getInstance().putUserBoolean("key_fingerprint_login", false)
    }

    @Test
    fun fingerprintSignInIsSwitchedOnAfterTheFingerprintIsConfirmed() {
        AndroidKeyStoreProvider.install()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val reader = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        reader.setIsHardwareDetected(true)
        reader.setDefaultFingerprints(1)
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(3)
        val settings = ProfileScreens.openFrom(main, R.id.settingsItem)
        val fingerprint = ProfileScreens.openFrom(settings, R.id.ll_finger)
        assertTrue(fingerprint is FingerprintSettingActivityV4)
        val login = fingerprint.findViewById<SwitchCompat>(R.id.loginSwitch)
        assertFalse(login.isChecked)

        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        var prompt: Intent? = null
        waitUntil { nextStartedActivity()?.also { prompt = it } != null }
        assertEquals(FingerprintConfirmActivity::class.java.name, prompt!!.component!!.className)
        assertFalse(login.isChecked)

        // The prompt runs on the reader and the finger matches; its result goes back to the settings screen.
        val promptScreen = Robolectric.buildActivity(FingerprintConfirmActivity::class.java, prompt).setup().get()
        reader.authenticationSucceeds()
        assertTrue(promptScreen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(promptScreen).resultCode)
        shadowOf(fingerprint).receiveResult(prompt, shadowOf(promptScreen).resultCode, shadowOf(promptScreen).resultIntent)
        assertTrue(waitUntil { SessionCache.getInstance().getUserBoolean("key_fingerprint_login") })
        assertTrue(fingerprint.findViewById<SwitchCompat>(R.id.loginSwitch).isChecked)
    }
}
