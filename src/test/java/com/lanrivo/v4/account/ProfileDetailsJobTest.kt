package com.lanrivo.v4.account

import android.app.Activity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.databinding.PersonalInformationBinding
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.lanrivo.v4.account.AccountScreens.latestDialogText
import com.lanrivo.v4.account.AccountScreens.type
import com.lanrivo.v4.account.AccountScreens.waitUntil
import com.lanrivo.v4.activities.PersonalInformationActivityV4
import com.lanrivo.v4.fragments.EditUserNameFragmentV4
import com.lanrivo.v4.fragments.PersonalInformationFragmentV4
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.RadioButton
import com.lanrivo.v4.account.AccountScreens.errorOf
import com.lanrivo.v4.account.AccountScreens.nextStartedActivity
import com.lanrivo.v4.activities.EditAddressActivityV4
import com.lanrivo.v4.fragments.ManageAddressFragmentV4
import com.lanrivo.v4.fragments.SelectCountryStateFragmentV4
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * From the profile page's personal information the member changes the user name and adds a home
 * address with its telephone (a United States one with its state); a home and a business address are
 * each added and edited by their own section's controls; a business address may be the first one.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileDetailsJobTest {

    /** Personal information, opened from the profile page. */
    private fun openPersonalInformation(): Pair<ScreenWalker, PersonalInformationBinding> {
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(3)
        val walker = ScreenWalker()
        assertTrue(ProfileScreens.openFrom(main, R.id.personalItem, walker) is PersonalInformationActivityV4)
        val binding = DataBindingUtil.getBinding<PersonalInformationBinding>(
            ProfileScreens.shown<PersonalInformationFragmentV4>(walker.current()).requireView())!!
        return walker to binding
    }

    /** The user name row's edit button (the binding names it editButton) opens the editor with the member's name. */
    private fun openUserNameEditor(): ScreenWalker {
        val (walker, binding) = openPersonalInformation()
        binding.editButton.performClick()
        assertTrue(waitUntil { ProfileScreens.fragments(walker.current()).any { it is EditUserNameFragmentV4 } })
        assertEquals("ada", walker.current().findViewById<com.lanrivo.v4.widgets.ValidationEditTextV4>(R.id.user_name).text)
        return walker
    }

    @Test
    fun newUserNameIsSavedToTheAccount() {
        val walker = openUserNameEditor()
        type(walker.current(), R.id.user_name, "adalovelace1815")
        walker.tap(ProfileScreens.done())

        assertTrue(waitUntil { ProfileScreens.fragments(walker.current()).none { it is EditUserNameFragmentV4 } })
        assertEquals("adalovelace1815", ProfileScreens.standInSummary().get("username").asString)
    }

    @Test
    fun tooShortUserNameShowsTheMessageAndSavesNothing() {
        val walker = openUserNameEditor()
        type(walker.current(), R.id.user_name, "ada12")
        walker.tap(ProfileScreens.done())

        val message = latestDialogText()!!
        assertTrue(message, message.contains(RuntimeEnvironment.getApplication().getString(R.string.username_error)))
        assertTrue(ProfileScreens.fragments(walker.current()).any { it is EditUserNameFragmentV4 })
        assertEquals("ada", ProfileScreens.standInSummary().get("username").asString)
    }

    /**
     * The traveler type row (the binding names it submitButtonBottom) opens its editor, which shows
     * the member's type (none given: individual traveler) checked; choosing travel agent asks for the agent's details,
     * and Done saves the type and the agent's ID, which the profile then shows (its travel agent row).
     */
    @Test
    fun travelerTypeIsChosenAndSaved() {
        val (walker, binding) = openPersonalInformation()
        binding.submitButtonBottom.performClick()
        assertTrue(waitUntil { ProfileScreens.fragments(walker.current()).any { it is com.lanrivo.v4.fragments.EditTravelerTypeFragmentV4 } })
        val editor = walker.current()
        assertTrue(ScreenWalker.describe(editor).contains(editor.getString(R.string.select_traveler_type)))
        assertTrue(editor.findViewById<RadioButton>(R.id.individualTravelerItem).isChecked)
        walker.tap(editor.getString(R.string.travel_agent_name))
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.travelAgentDetail).visibility)
        assertEquals(View.GONE, binding.phoneLabel.visibility)
        type(editor, R.id.travelAgentIdEdit, "TA1234567")
        walker.tap(ProfileScreens.done())

        assertTrue(waitUntil { ProfileScreens.fragments(walker.current()).none { it is com.lanrivo.v4.fragments.EditTravelerTypeFragmentV4 } })
        assertEquals("TRAVEL_AGENT", ProfileScreens.standInSummary().get("traveler_type").asString)
        assertEquals("TA1234567", ProfileScreens.standInSummary().get("travel_agent_id").asString)
        val profile = DataBindingUtil.getBinding<PersonalInformationBinding>(
            ProfileScreens.shown<PersonalInformationFragmentV4>(walker.current()).requireView())!!
        assertEquals(View.VISIBLE, profile.phoneLabel.visibility)
    }

    /** The home address editor, opened by personal information's add-home-address button (the binding names it submitButton). */
    private fun openHomeAddressEditor(): ScreenWalker {
        val (walker, binding) = openPersonalInformation()
        binding.submitButton.performClick()
        assertTrue(waitUntil { ProfileScreens.fragments(walker.current()).any { it is ManageAddressFragmentV4 } })
        return walker
    }

    /** Picks the country (or the state) in the editor's list, as the member taps it there (the list comes once the countries are loaded). */
    private fun pickCountry(screen: Activity, name: String, field: Int = R.id.country_edit_text) {
        var picker: Intent? = null
        var list: Activity? = null
        var position = -1
        assertTrue(waitUntil {
            screen.findViewById<View>(field).performClick()
            waitUntil { nextStartedActivity()?.also { picker = it } != null }
            assertEquals(EditAddressActivityV4::class.java.name, picker!!.component!!.className)
            list = ScreenWalker().start(picker!!)
            val countries = countryList(list!!)
            position = (0 until countries.adapter.count).firstOrNull { countries.adapter.getItem(it) == name } ?: -1
            position >= 0
        })
        val countries = countryList(list!!)
        countries.performItemClick(countries.getChildAt(position) ?: countries, position, countries.adapter.getItemId(position))
        assertTrue(list!!.isFinishing)
        shadowOf(screen).receiveResult(picker, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun countryList(picker: Activity): ListView =
        ProfileScreens.fragmentsOf((picker as FragmentActivity).supportFragmentManager.fragments)
            .filterIsInstance<SelectCountryStateFragmentV4>().first().requireView() as ListView

    @Test
    fun newHomeAddressAndTelephoneAreSavedToTheAccount() {
        val walker = openHomeAddressEditor()
        val screen = walker.current()
        pickCountry(screen, "United Kingdom")
        type(screen, R.id.addressOneEdit, "12 St James's Square")
        type(screen, R.id.cityEdit, "London")
        type(screen, R.id.postalCodeEdit, "SW1Y 4JH")
        type(screen, R.id.phoneNumberEdit, "+44 20 7946 0000")
        walker.tap(ProfileScreens.done())

        assertTrue(waitUntil { ProfileScreens.fragments(walker.current()).none { it is ManageAddressFragmentV4 } })
        val summary = ProfileScreens.standInSummary()
        val home = summary.getAsJsonObject("home_address")
        assertEquals("12 St James's Square", home.get("line1").asString)
        assertEquals("London", home.get("city").asString)
        assertEquals("GB", home.get("country").asString)
        assertEquals("+44 20 7946 0000", summary.get("home_telephone").asString)
    }

    /** A United States address takes its state from the state list; saved, personal information shows it. */
    @Test
    fun usHomeAddressIsSavedWithItsStateAndShown() {
        val walker = openHomeAddressEditor()
        val screen = walker.current()
        pickCountry(screen, "United States")
        pickCountry(screen, "Illinois", R.id.state_edit_text)
        type(screen, R.id.addressOneEdit, "151 East Wacker Drive")
        type(screen, R.id.cityEdit, "Chicago")
        type(screen, R.id.postalCodeEdit, "60601")
        type(screen, R.id.phoneNumberEdit, "+1 312 555 0100")
        walker.tap(ProfileScreens.done())

        assertTrue(waitUntil { ProfileScreens.fragments(walker.current()).none { it is ManageAddressFragmentV4 } })
        assertEquals("IL", ProfileScreens.standInSummary().getAsJsonObject("home_address").get("state").asString)
        assertTrue(waitUntil { ScreenWalker.describe(walker.current()).any { it.contains("Chicago, IL, 60601") } })
    }

    /**
     * With a home address and no business one, each section shows its own buttons: Add address for the
     * business one, and the home address's Edit opens it; the business address is added and edited by its own.
     */
    @Test
    fun eachAddressIsAddedAndEditedByItsSectionsOwnControls() {
        ProfileScreens.signInMember()
        ProfileScreens.standIn("POST", "gp/address", """{"home_address":{"line1":"12 St James's Square","city":"London","country":"GB"},"preferred_address":"HOME"}""")
        // the account, as the app loads it again
        kotlinx.coroutines.runBlocking { com.lanrivo.v4.network.StandInSession.app.accountRepository.requestAccountInfo(null) }
        val walker = ScreenWalker()
        val screen = ProfileScreens.openFrom(ProfileScreens.openAccountTab(3), R.id.personalItem, walker)
        assertEquals(emptyList<String>(), ScreenWalker.wordless(screen.window.decorView))
        assertEquals(1, ScreenWalker.describe(screen).count { it == "[Button] " + screen.getString(R.string.add_address) })
        walker.tap(screen.getString(R.string.edit))
        assertTrue(waitUntil { ProfileScreens.fragments(walker.current()).any { it is ManageAddressFragmentV4 } })
        assertEquals(screen.getString(R.string.home_address), walker.current().findViewById<android.widget.TextView>(R.id.addressTitle).text.toString())
        assertEquals("12 St James's Square", walker.current().findViewById<com.lanrivo.v4.widgets.ValidationEditTextV4>(R.id.addressOneEdit).text)

        // the business section's Add address adds the business address, and then its own Edit opens it
        walker.back()
        walker.tap(screen.getString(R.string.add_address))
        assertEquals(screen.getString(R.string.business_address), walker.current().findViewById<android.widget.TextView>(R.id.addressTitle).text.toString())
        pickCountry(walker.current(), "United Kingdom")
        type(walker.current(), R.id.addressOneEdit, "1 Canada Square")
        type(walker.current(), R.id.cityEdit, "London")
        type(walker.current(), R.id.phoneNumberEdit, "+44 20 7946 0001")
        walker.tap(ProfileScreens.done())
        assertTrue(ScreenWalker.describe(walker.current()).toString(), waitUntil { ProfileScreens.fragments(walker.current()).none { it is ManageAddressFragmentV4 } })
        assertEquals("1 Canada Square", ProfileScreens.standInSummary().getAsJsonObject("business_address").get("line1").asString)
        assertEquals("12 St James's Square", ProfileScreens.standInSummary().getAsJsonObject("home_address").get("line1").asString)
        assertTrue(waitUntil { ScreenWalker.describe(walker.current()).any { it.contains("1 Canada Square") } })
        walker.tap(screen.getString(R.string.edit) + "#2")
        assertEquals(screen.getString(R.string.business_address), walker.current().findViewById<android.widget.TextView>(R.id.addressTitle).text.toString())
        assertEquals("1 Canada Square", walker.current().findViewById<com.lanrivo.v4.widgets.ValidationEditTextV4>(R.id.addressOneEdit).text)
    }

    /** A home address stored with its country code (GB) shows the country's name on personal information. */
    @Test
    fun storedCountryCodeShowsAsTheCountryName() {
        ProfileScreens.signInMember()
        ProfileScreens.standIn("POST", "gp/address", """{"home_address":{"line1":"12 St James's Square","city":"London","country":"GB"},"preferred_address":"HOME"}""")
        kotlinx.coroutines.runBlocking { com.lanrivo.v4.network.StandInSession.app.accountRepository.requestAccountInfo(null) }
        val screen = ProfileScreens.openFrom(ProfileScreens.openAccountTab(3), R.id.personalItem, ScreenWalker())

        assertTrue(ScreenWalker.describe(screen).toString(), waitUntil { ScreenWalker.describe(screen).any { it.contains("United Kingdom") } })
    }

    /** A member with no address adds a business one (the app sends its own preferred type, home): saved, it shows under Business. */
    @Test
    fun aBusinessAddressIsSavedAsTheFirstAddress() {
        val (walker, _) = openPersonalInformation()
        walker.tap(walker.current().getString(R.string.add_address) + "#2")
        val screen = walker.current()
        assertEquals(screen.getString(R.string.business_address), screen.findViewById<android.widget.TextView>(R.id.addressTitle).text.toString())
        pickCountry(screen, "United Kingdom")
        type(screen, R.id.addressOneEdit, "1 Canada Square")
        type(screen, R.id.cityEdit, "London")
        type(screen, R.id.phoneNumberEdit, "+44 20 7946 0001")
        walker.tap(ProfileScreens.done())
        assertTrue(ScreenWalker.describe(walker.current()).toString(), waitUntil { ProfileScreens.fragments(walker.current()).none { it is ManageAddressFragmentV4 } })
        assertEquals("1 Canada Square", ProfileScreens.standInSummary().getAsJsonObject("business_address").get("line1").asString)
        assertTrue(waitUntil {
            ScreenWalker.describe(walker.current()).dropWhile { !it.contains(screen.getString(R.string.business_address)) }.any { it.contains("1 Canada Square") }
        })
    }

    @Test
    fun addressWithoutStreetShowsTheFieldErrorAndSavesNothing() {
        val walker = openHomeAddressEditor()
        val screen = walker.current()
        pickCountry(screen, "United Kingdom")
        type(screen, R.id.cityEdit, "London")
        type(screen, R.id.postalCodeEdit, "SW1Y 4JH")
        walker.tap(ProfileScreens.done())

        assertTrue(ProfileScreens.fragments(walker.current()).any { it is ManageAddressFragmentV4 })
        assertTrue(!errorOf(screen, R.id.addressOneEdit).isNullOrEmpty())
        assertTrue(!ProfileScreens.standInSummary().has("home_address"))
    }
}
