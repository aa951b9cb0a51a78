/*
 * Tests the two ways a password changes and checks each outcome against the server directly. A
 * signed-in member goes from the profile page to personal information, opens
 * ChangePasswordFragmentV4 and saves through the toolbar's done action. A member signing in with a
 * temporary password is sent to ForgetPasswordActivityV4 with UpdatePasswordFragmentV4 and submits
 * a new one. serverAccepts signs in over HTTP and counts only a 200 as acceptance, so each test
 * can show which password the server now holds. The invalid-input tests check that the old
 * password still works.
 */
package com.lanrivo.v4.account

import androidx.databinding.DataBindingUtil
import app.databinding.PersonalInformationBinding
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.resources.ApiConstants
import com.Ralmemex.resources.StringIds2
import com.lanrivo.v4.account.AccountScreens.errorOf
import com.lanrivo.v4.account.AccountScreens.latestDialogText
import com.lanrivo.v4.account.AccountScreens.tap
import com.lanrivo.v4.account.AccountScreens.type
import com.lanrivo.v4.account.AccountScreens.waitUntil
import com.lanrivo.v4.activities.ForgetPasswordActivityV4
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.activities.PersonalInformationActivityV4
import com.lanrivo.v4.fragments.ChangePasswordFragmentV4
import com.lanrivo.v4.fragments.PersonalInformationFragmentV4
import com.lanrivo.v4.fragments.UpdatePasswordFragmentV4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

/**
 * The signed-in member changes the password from personal information (saved through the
 * toolbar), and a member signing in with a temporary password sets a new one; the server then takes
 * the new password. Empty, wrong and mismatched passwords show the code's messages.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordChangeJobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Whether the stand-in signs the member in with the password (as the sign-in screen asks it). */
    private fun serverAccepts(member: String, password: String): Boolean {
        val connection = URL(ApiConstants.baseUrl + "/api/v1/session").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("""{"member_number":"$member","password":"$password"}""".toByteArray()) }
        // Reading responseCode sends the request and waits for the answer. Any status other than
        // 200 counts as not accepted.
        return connection.responseCode == 200
    }

    /** Personal information, opened from the profile page, with the password editor shown. */
    private fun openPasswordEditor(): ScreenWalker {
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(3)
        val walker = ScreenWalker()
        // The walker is passed in so that walker.current() follows the personal-information screen
        // opened here.
        assertTrue(ProfileScreens.openFrom(main, R.id.personalItem, walker) is PersonalInformationActivityV4)
        // The password row's button (the binding names it continueButton).
        DataBindingUtil.getBinding<PersonalInformationBinding>(
            ProfileScreens.shown<PersonalInformationFragmentV4>(walker.current()).requireView())!!.continueButton.performClick()
        // The editor is a fragment added to the same activity, so its arrival is polled instead of
        // waiting for a new screen.
        assertTrue(waitUntil { ProfileScreens.fragments(walker.current()).any { it is ChangePasswordFragmentV4 } })
        return walker
    }

    private fun save(walker: ScreenWalker) {
        // Saving goes through the toolbar's done action, tapped by the text ProfileScreens.done
        // returns, not through a button in the form.
        walker.tap(ProfileScreens.done())
    }

    @Test
    fun memberChangesThePasswordFromPersonalInformation() {
        val walker = openPasswordEditor()
        type(walker.current(), R.id.currentPwd, "Secret#2024")
        type(walker.current(), R.id.newPwd, "Analytical#1843")
        save(walker)

        assertTrue(waitUntil { latestDialogText()?.contains(app.getString(R.string.update_password_success)) == true })
        // Both checks are needed: the new password must work and the old one must stop working.
        assertTrue(serverAccepts("123456789A", "Analytical#1843"))
        assertFalse(serverAccepts("123456789A", "Secret#2024"))
    }

    @Test
    fun emptyOrWrongCurrentPasswordShowsTheMessages() {
        val walker = openPasswordEditor()
        type(walker.current(), R.id.newPwd, "Analytical#1843")
        // With the current password left empty, the message is already showing and is read at once
        // without polling.
        save(walker)
        assertTrue(latestDialogText().toString(), latestDialogText()!!.contains(app.getString(R.string.wrong_password_message)))
        // The dialog is closed with OK so the form is back in front for the next attempt.
        walker.tap(app.getString(R.string.dialog_ok))

        type(walker.current(), R.id.currentPwd, "Secret#1999")
        save(walker)
        // A wrong current password gets the server's message, which arrives later, so it is
        // polled.
        assertTrue(waitUntil { latestDialogText()?.contains("The current password is not correct.") == true })
        // The refused attempts leave the original password in place.
        assertTrue(serverAccepts("123456789A", "Secret#2024"))
    }

    /** Sign-in with the temporary password the data file's member holds: the app asks for a new one. */
    private fun signInWithTemporaryPassword(): ScreenWalker {
        val walker = ScreenWalker()
        val signIn = walker.start(MainActivityV4.createIntent(app, true, StringIds2.my_account))
        // This member holds a temporary password, so a successful sign-in leads to the password
        // page instead of the account.
        type(signIn, R.id.et_username, "987654321B")
        type(signIn, R.id.et_lastname, "Turing")
        type(signIn, R.id.et_password, "Enigma#0042")
        tap(signIn, R.id.btn_sign_in)
        // Sign-in finishes itself when it leads on. The next intent is then taken from the
        // started-activity queue and started through the walker, so walker.current() tracks it.
        assertTrue(waitUntil { signIn.isFinishing })
        val next = walker.start(AccountScreens.nextStartedActivity()!!)
        assertTrue(next is ForgetPasswordActivityV4)
        assertTrue(ProfileScreens.fragments(next).any { it is UpdatePasswordFragmentV4 })
        return walker
    }

    @Test
    fun temporaryPasswordSignInLeadsToANewPassword() {
        val walker = signInWithTemporaryPassword()
        type(walker.current(), R.id.password_first, "Bombe#1940")
        type(walker.current(), R.id.password_second, "Bombe#1940")
        // Submit is tapped by its text through the walker, so the result is read from the screen
        // the walker holds.
        walker.tap(app.getString(R.string.submit))

        assertTrue(waitUntil { latestDialogText()?.contains(app.getString(R.string.update_password_success)) == true })
        assertTrue(serverAccepts("987654321B", "Bombe#1940"))
        assertFalse(serverAccepts("987654321B", "Enigma#0042"))
    }

    @Test
    fun shortOrMismatchedNewPasswordShowsTheRules() {
        val walker = signInWithTemporaryPassword()
        type(walker.current(), R.id.password_first, "Bombe")
        // A first password that is too short is refused on the screen itself and read without
        // polling.
        walker.tap(app.getString(R.string.submit))
        assertEquals(app.getString(R.string.first_password_length_tip), errorOf(walker.current(), R.id.password_first).toString())

        type(walker.current(), R.id.password_first, "Bombe#1940")
        // The second entry differs by one digit, which is enough for the mismatch message.
        type(walker.current(), R.id.password_second, "Bombe#1941")
        walker.tap(app.getString(R.string.submit))
        assertEquals(app.getString(R.string.second_password_tip), errorOf(walker.current(), R.id.password_second).toString())
        // Neither refusal signs the member in, and the temporary password still works at the
        // server.
        assertFalse(SessionCache.getInstance().isLoggedIn)
        assertTrue(serverAccepts("987654321B", "Enigma#0042"))
    }
}
