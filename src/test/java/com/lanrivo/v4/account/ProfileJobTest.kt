package com.lanrivo.v4.account

import androidx.databinding.DataBindingUtil
import app.databinding.PersonalInformationBinding
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.lanrivo.v4.account.AccountScreens.latestDialogText
import com.lanrivo.v4.account.AccountScreens.type
import com.lanrivo.v4.account.AccountScreens.waitUntil
import com.lanrivo.v4.activities.PersonalInformationActivityV4
import com.lanrivo.v4.fragments.EditEmailFragmentV4
import com.lanrivo.v4.fragments.PersonalInformationFragmentV4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** From the account tab's profile page the member opens personal information and changes the email, and is back on personal information. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobTest {

    /** Personal information, opened from the profile page, with the email editor shown. */
    private fun openEmailEditor(): ScreenWalker {
        // Sign-in must come first, because the later screens and every standIn request read the
        // session that SessionCache now holds.
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(3)
        val walker = ScreenWalker()
        // openFrom waits for the activity the tap starts and starts it in this walker, so
        // walker.current() is personal information from here on.
        assertTrue(ProfileScreens.openFrom(main, R.id.personalItem, walker) is PersonalInformationActivityV4)
        // The email row's edit button (the binding names it cancelButton).
        val binding = DataBindingUtil.getBinding<PersonalInformationBinding>(
            ProfileScreens.shown<PersonalInformationFragmentV4>(walker.current()).requireView())!!
        binding.cancelButton.performClick()
        // The click only begins the fragment change, so this polls the activity's top-level
        // fragments until the email editor is among them.
        assertTrue(waitUntil { ProfileScreens.fragments(walker.current()).any { it is EditEmailFragmentV4 } })
        return walker
    }

    @Test
    fun newEmailIsSavedToTheAccount() {
        val walker = openEmailEditor()
        type(walker.current(), R.id.email_edit_v4, "ada.lovelace@example.org")
        walker.tap(ProfileScreens.done())

        assertTrue(waitUntil { ProfileScreens.fragments(walker.current()).none { it is EditEmailFragmentV4 } })
        assertEquals("ada.lovelace@example.org", ProfileScreens.standInSummary().get("email").asString)
        // back on personal information: its own title, not the editor's title and Done
        val shown = ScreenWalker.describe(walker.current())
        assertTrue(shown.toString(), RuntimeEnvironment.getApplication().getString(R.string.personal_info) in shown)
        assertTrue(shown.toString(), shown.none { it.contains(ProfileScreens.done()) })
    }

    @Test
    fun invalidEmailShowsTheMessageAndSavesNothing() {
        val walker = openEmailEditor()
        type(walker.current(), R.id.email_edit_v4, "ada.example.org")
        walker.tap(ProfileScreens.done())

        val message = latestDialogText()!!
        // The dialog's text is passed as the assertion message, so a failure shows what the app
        // said.
        assertTrue(message, message.contains(RuntimeEnvironment.getApplication().getString(R.string.email_error)))
        assertTrue(ProfileScreens.fragments(walker.current()).any { it is EditEmailFragmentV4 })
        assertEquals("ada@example.com", ProfileScreens.standInSummary().get("email").asString)
    }
}
