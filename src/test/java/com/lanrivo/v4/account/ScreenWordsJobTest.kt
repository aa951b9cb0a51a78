package com.lanrivo.v4.account

import android.app.Activity
import androidx.databinding.DataBindingUtil
import app.databinding.PersonalInformationBinding
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.hyt.activities.InterstitialActivity
import com.Ralmemex.hyt.activities.SearchSpiritCodeActivity
import com.lanrivo.v4.account.AccountScreens.waitUntil
import com.lanrivo.v4.activities.AppSettingsActivityV4
import com.lanrivo.v4.activities.PersonalInformationActivityV4
import com.lanrivo.v4.fragments.ManageAddressFragmentV4
import com.lanrivo.v4.fragments.PersonalInformationFragmentV4
import com.lanrivo.v4.fragments.ProfileFragment
import com.lanrivo.v4.search.SearchScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Issue 18: the screens a member walks through show a word on each button and row and a hint in each
 * field (the layouts give them where the code sets none).
 */
@RunWith(RobolectricTestRunner::class)
class ScreenWordsJobTest {

    private fun wordless(screen: Activity) = ScreenWalker.wordless(screen.window.decorView)

    @Test
    fun profilePersonalInformationAddressAndSettingsShowTheirWords() {
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(3)
        val profile = ProfileScreens.shown<ProfileFragment>(main).requireView()
        assertEquals(emptyList<String>(), ScreenWalker.wordless(profile))
        assertTrue(com.lanrivo.v4.stays.StaysScreens.texts(main).contains("Personal info"))

        val walker = ScreenWalker()
        assertTrue(ProfileScreens.openFrom(main, R.id.personalItem, walker) is PersonalInformationActivityV4)
        assertEquals(emptyList<String>(), wordless(walker.current()))
        val binding = DataBindingUtil.getBinding<PersonalInformationBinding>(
            ProfileScreens.shown<PersonalInformationFragmentV4>(walker.current()).requireView())!!
        binding.submitButton.performClick()
        assertTrue(waitUntil { ProfileScreens.fragments(walker.current()).any { it is ManageAddressFragmentV4 } })
        assertEquals(emptyList<String>(), wordless(walker.current()))

        val settings = ProfileScreens.openFrom(main, R.id.settingsItem)
        assertTrue(settings is AppSettingsActivityV4)
        assertEquals(emptyList<String>(), wordless(settings))
    }

    @Test
    fun findHotelsAndTheMembersOnlyScreenShowTheirWords() {
        val walker = SearchScreens.openBookTab()
        assertEquals(emptyList<String>(), wordless(walker.current()))
        val membersOnly = Robolectric.buildActivity(InterstitialActivity::class.java).setup().get()
        assertEquals(emptyList<String>(), wordless(membersOnly))
        // the hotel code search: its icon is described as it is drawn, a search icon, then a clear one
        val codeSearch = Robolectric.buildActivity(SearchSpiritCodeActivity::class.java).setup().get()
        assertEquals(emptyList<String>(), wordless(codeSearch))
        codeSearch.findViewById<android.widget.EditText>(R.id.search_edit).setText("C")
        assertEquals(codeSearch.getString(R.string.clear), codeSearch.findViewById<android.view.View>(R.id.search_icon).contentDescription)
    }
}

