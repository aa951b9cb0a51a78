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
import com.lanrivo.v4.stays.StaysScreens.texts
import com.lanrivo.v4.stays.StaysScreens.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The screens a member walks through show a word on each button and row and a hint in each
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

    /**
     * On a phone's screen (native graphics: its fonts and text sizes): a member's home with the
     * next stay's card, the Book tab's search form, a hotel's page and its points calendar leave no
     * control wordless or of 0 px, and no text cut short, broken inside a word or showing a placeholder.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onAPhonesScreenTheBookingScreensShowTheirWordsWhole() {
        // the home as the app opens it again once it holds the member's stays
        val walker = ScreenWalker()
        val home = com.lanrivo.v4.stays.StayFlow.openHome("123456789A", "Secret#2024", "Lakeside Grand Chicago", walker)
        assertTrue(texts(home), waitForText(home, "Lakeside Grand Chicago"))
        assertEquals(emptyList<String>(), faults(home))
        assertEquals(emptyList<String>(), faults(walker.tap(home.getString(R.string.book_room_menu))))
        walker.tap(home.getString(R.string.home_menu))
        listOf("Explore hotels and resorts", "United States", "Illinois", "Lakeside Grand Chicago").forEach { walker.tap(it) }
        val hotel = walker.current()
        assertTrue(waitForText(hotel, hotel.getString(R.string.view_points_calendar)))
        assertEquals(emptyList<String>(), faults(hotel))
        assertEquals(emptyList<String>(), faults(walker.tap(hotel.getString(R.string.view_points_calendar))))
    }

    /** The screen's wordless controls, and its shown texts that a user can't read whole. */
    private fun faults(screen: Activity): List<String> =
        wordless(screen) + unreadable(screen.window.decorView)

    private fun unreadable(view: android.view.View): List<String> = when {
        !view.isShown -> emptyList()
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { unreadable(view.getChildAt(it)) }
        view !is android.widget.TextView || view is android.widget.EditText || view.text.isBlank() -> emptyList()
        Regex("%(\\d\\$)?[sd]").containsMatchIn(view.text) -> listOf("placeholder in \"${view.text}\"")
        view.text.split(Regex("\\s+")).any { view.paint.measureText(it) > view.width - view.totalPaddingLeft - view.totalPaddingRight + 1 } ->
            listOf("a word of \"${view.text}\" wider than its ${view.width} px")
        view.layout != null && view.layout.height > view.height - view.totalPaddingTop - view.totalPaddingBottom + 1 ->
            listOf("\"${view.text}\" cut to ${view.height} px")
        else -> emptyList()
    }
}
