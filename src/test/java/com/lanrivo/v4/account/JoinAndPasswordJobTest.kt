/*
 * Exercises the screens the sign-in links lead to: joining, the temporary-password request and the
 * account-number request. fromSignIn starts the main activity on the account tab, which must be
 * SignInActivityV4 here because no test in this class signs in first. It then taps a link, takes
 * the started intent and builds the target activity from it with Robolectric, so each test works
 * on a fresh screen. Results are read from field errors, from the latest dialog's text and from
 * SessionCache.
 */
package com.lanrivo.v4.account

import android.app.Activity
import android.content.Context
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.resources.StringIds2
import com.lanrivo.v4.account.AccountScreens.errorOf
import com.lanrivo.v4.account.AccountScreens.latestDialogText
import com.lanrivo.v4.account.AccountScreens.nextStartedActivity
import com.lanrivo.v4.account.AccountScreens.tap
import com.lanrivo.v4.account.AccountScreens.type
import com.lanrivo.v4.account.AccountScreens.waitUntil
import com.lanrivo.v4.activities.ForgetAccountNumberActivityV4
import com.lanrivo.v4.activities.ForgetPasswordActivityV4
import com.lanrivo.v4.activities.JoinHyattActivityV4
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.activities.SignInActivityV4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * From sign-in a user joins (the new member is signed in; Done leads on) or asks for a temporary password;
 * the password and email rules show their messages.
 */
@RunWith(RobolectricTestRunner::class)
class JoinAndPasswordJobTest {

    /**
     * A getter, so each read asks RuntimeEnvironment for the current application instead of
     * holding one from an earlier test.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** Sign-in as the account tab opens it, then its link to the next screen, which is started. */
    private fun fromSignIn(linkId: Int, expected: Class<out Activity>): Activity {
        // Without a signed-in member, the account tab intent lands on sign-in. The assertion stops
        // the test early if it does not.
        val signIn = ScreenWalker().start(MainActivityV4.createIntent(app, true, StringIds2.my_account))
        assertTrue(signIn is SignInActivityV4)
        tap(signIn, linkId)
        // Tapping the link only starts an intent. The class-name check proves the link targets the
        // expected screen before the activity is built from that same intent.
        val intent = nextStartedActivity()!!
        assertEquals(expected.name, intent.component!!.className)
        // setup() takes the activity through create, start and resume, so its views are ready for
        // type and tap.
        return Robolectric.buildActivity(expected, intent).setup().get()
    }

    /**
     * Fills the four fields both join tests share, leaving the terms box and submit to each test.
     */
    private fun fillJoinForm(join: Activity, email: String, password: String) {
        type(join, R.id.first_name_edit, "Katherine")
        type(join, R.id.last_name_edit, "Johnson")
        type(join, R.id.email_edit, email)
        type(join, R.id.password_first, password)
    }

    @Test
    fun newMemberJoinsAndIsSignedIn() {
        val join = fromSignIn(R.id.joinNowTextView, JoinHyattActivityV4::class.java)
        fillJoinForm(join, "katherine@example.com", "Orbit#1962")
        // Submit starts disabled (see joinRulesShowTheirMessages), and ticking this box is part of
        // what each join test does before submitting.
        join.findViewById<CheckBox>(R.id.accept_join_hyatt).isChecked = true
        tap(join, R.id.submit_join)

        // The confirmation's member number appears only after the join is answered. SessionCache
        // must then hold that same number, which shows the new member was signed in as that
        // account.
        assertTrue(waitUntil { join.findViewById<TextView>(R.id.join_confirm_member_tv)?.text?.isNotEmpty() == true })
        val memberNumber = join.findViewById<TextView>(R.id.join_confirm_member_tv).text.toString()
        assertTrue(waitUntil { SessionCache.getInstance().accountInfo?.gpNumber == memberNumber })
        assertTrue(SessionCache.getInstance().isLoggedIn)

        // Done on the confirmation leads on to the main screen
        while (nextStartedActivity() != null) { /* what the join started before */ }
        val toolbar = join.findViewById<android.view.View>(R.id.base_toolbar)
        // Done is found by its text inside the toolbar rather than by id.
        com.lanrivo.v4.stays.StaysScreens.viewWithText(toolbar, join.getString(R.string.btn_done))!!.performClick()
        assertEquals(MainActivityV4::class.java.name, nextStartedActivity()?.component?.className)
    }

    @Test
    fun joinRulesShowTheirMessages() {
        val join = fromSignIn(R.id.joinNowTextView, JoinHyattActivityV4::class.java)
        // With the terms box unticked and the form empty, submit is disabled.
        assertFalse(join.findViewById<Button>(R.id.submit_join).isEnabled)
        join.findViewById<CheckBox>(R.id.accept_join_hyatt).isChecked = true
        // An email with nothing after @ and a five-character password each break a rule, so one
        // submit shows both errors.
        fillJoinForm(join, "katherine@", "short")
        tap(join, R.id.submit_join)

        assertEquals(join.getString(R.string.invalid_email), errorOf(join, R.id.email_edit).toString())
        assertEquals(join.getString(R.string.first_password_length_tip), errorOf(join, R.id.password_first).toString())
        // A refused form leaves nobody signed in.
        assertFalse(SessionCache.getInstance().isLoggedIn)
    }

    @Test
    fun forgottenPasswordSendsATemporaryOne() {
        val reset = fromSignIn(R.id.forgotPwd, ForgetPasswordActivityV4::class.java)
        // The next test keeps this user name and changes only the email, and it gets the failure
        // dialog instead.
        type(reset, R.id.gp_username, "ada")
        type(reset, R.id.email_edit, "ada@example.com")
        tap(reset, R.id.btn_submit)

        // the answer's dialog, once the loading one has gone
        assertTrue(waitUntil { latestDialogText()?.contains(reset.getString(R.string.request_forget_password_success_title)) == true })
    }

    @Test
    fun forgottenPasswordForAnUnknownMemberShowsTheFailure() {
        val reset = fromSignIn(R.id.forgotPwd, ForgetPasswordActivityV4::class.java)
        type(reset, R.id.gp_username, "ada")
        // Only the email differs from the successful request above.
        type(reset, R.id.email_edit, "someone@example.com")
        tap(reset, R.id.btn_submit)

        // the answer's dialog, once the loading one has gone
        assertTrue(waitUntil { latestDialogText()?.contains(reset.getString(R.string.request_temp_password_failed_title)) == true })
    }

    @Test
    fun forgottenAccountNumberIsSentToTheMembersEmail() {
        val recover = fromSignIn(R.id.tv_fgt_account_number, ForgetAccountNumberActivityV4::class.java)
        // This email and last name are the pair that gets the success dialog. The refusal test
        // below keeps the last name and changes the email.
        type(recover, R.id.email_edit, "alan@example.com")
        type(recover, R.id.et_lastname, "Turing")
        tap(recover, R.id.btn_submit)

        // the answer's dialog, once the loading one has gone
        assertTrue(waitUntil { latestDialogText()?.contains(recover.getString(R.string.request_account_number_success_title)) == true })
    }

    @Test
    fun aRefusedAccountNumberRequestShowsTheServersMessage() {
        val recover = fromSignIn(R.id.tv_fgt_account_number, ForgetAccountNumberActivityV4::class.java)
        type(recover, R.id.email_edit, "ada@example.com")
        type(recover, R.id.et_lastname, "Turing")
        tap(recover, R.id.btn_submit)

        // the server's message under the failure's title, and nothing of the request
        val failed = recover.getString(R.string.request_account_number_failed_title)
        assertTrue(waitUntil { latestDialogText()?.contains(failed) == true })
        // The whole dialog text is compared: the title, the server's message and OK, joined by " |
        // ". Any further text, such as parts of the request, fails the test.
        assertEquals("$failed | The email and last name match no member. | " + recover.getString(R.string.dialog_ok), latestDialogText())
    }
}
