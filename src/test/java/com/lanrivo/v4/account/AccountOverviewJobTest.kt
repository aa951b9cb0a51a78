package com.lanrivo.v4.account

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import app.databinding.AccountOverviewBinding
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.lanrivo.v4.account.AccountScreens.waitUntil
import androidx.recyclerview.widget.RecyclerView
import com.lanrivo.v4.fragments.AccountOverviewFragmentV4
import com.lanrivo.v4.fragments.PastActivitiesFragmentV4
import com.lanrivo.v4.search.Pickers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The signed-in member opens the account tab; its overview shows who they are, their tier, points
 * and nights from the stand-in, gets the member's benefits and offers, and its points and rewards
 * controls open the tab's points history and rewards pages; the activity page lists the member's
 * stays with the points each earned, and a stay's row shows its points detail from the server. Link
 * accounts links the member's airline account on the server.
 */
@RunWith(RobolectricTestRunner::class)
class AccountOverviewJobTest {

    @Test
    fun overviewShowsTheMembersNameTierPointsAndNights() {
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(0)

        val texts = textsOf(ProfileScreens.shown<AccountOverviewFragmentV4>(main).requireView())
        assertTrue(texts.toString(), "Ms Ada Lovelace" in texts)
        assertTrue(texts.toString(), "Globalist" in texts)
        assertTrue(texts.toString(), "48210" in texts)
        assertTrue(texts.toString(), "31" in texts)
        // each number with its label, and a word on each control
        assertTrue(texts.toString(), main.getString(R.string.total_points) in texts && main.getString(R.string.qualified_nights_ytd) in texts)
        assertEquals(emptyList<String>(), ScreenWalker.wordless(ProfileScreens.shown<AccountOverviewFragmentV4>(main).requireView()))
    }

    @Test
    fun pointsAndRewardsControlsOpenTheirPages() {
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(0)
        val overview = ProfileScreens.shown<AccountOverviewFragmentV4>(main).requireView()
        val pager = main.findViewById<ViewPager>(R.id.viewPager)

        DataBindingUtil.getBinding<AccountOverviewBinding>(overview)!!.ptdAmount.performClick()
        assertTrue(waitUntil { pager.currentItem == 1 })
        // the overview's brand panel shows with the member's account offers; the user taps its rewards control
        assertTrue(waitUntil { overview.findViewById<View>(R.id.awardsButton).isShown })
        Pickers.tapExact(overview, main.getString(R.string.account_awards))
        assertTrue(waitUntil { pager.currentItem == 2 })
    }

    @Test
    fun theAccountGetsTheMembersBenefitsOffersAndPointsHistory() {
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(0)
        val overview = ProfileScreens.shown<AccountOverviewFragmentV4>(main)
        val model = androidx.lifecycle.ViewModelProvider(overview)[com.lanrivo.v4.viewmodels.AccountOverviewViewModelV4::class.java]
        // the Globalist's benefits (the stand-in's gp/benefits) show on the overview
        assertTrue(AccountScreens.waitUntil { textsOf(overview.requireView()).containsAll(listOf("Suite upgrades", "4 pm late check-out")) })
        // their More opens the tier's benefits page in the browser
        overview.requireView().findViewById<View>(R.id.tv_more).performClick()
        var page: android.content.Intent? = null
        assertTrue(AccountScreens.waitUntil { page = AccountScreens.nextStartedActivity(); page != null })
        assertEquals("https://help.hotel.example/en/benefits/globalist.html", page?.dataString)
        assertTrue(AccountScreens.waitUntil { model.offersState.value is com.lanrivo.v4.viewmodels.AccountOverviewViewModelV4.UiState.Success<*> })

        val activity = ProfileScreens.openAccountTab(1)
        assertTrue(AccountScreens.waitUntil { textsOf(activity.window.decorView).containsAll(listOf("Lakeside Grand Chicago", "4,200")) })
    }

    @Test
    fun aPointsHistoryRowShowsItsStaysPoints() {
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(1)
        val list = ProfileScreens.shown<PastActivitiesFragmentV4>(main).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitUntil { list.findViewHolderForAdapterPosition(1) != null })
        // the row's tap (its transaction area, which the code gives the click) asks for the stay's points
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.transactionCl).performClick()
        assertTrue(waitUntil { textsOf(list).containsAll(listOf("3,400", "Globalist bonus", "800")) })
    }

    @Test
    fun linkAccountsLinksTheMembersAirlineAccount() {
        ProfileScreens.signInMember()
        // the link screen, as the system starts it by its name (no screen of the app opens it)
        val link = ScreenWalker().start(ScreenWalker.namedIntent("com.lanrivo.v4.activities.AALinkActivityV4", null))
        val form = DataBindingUtil.getBinding<app.databinding.AALinkFormBinding>(
            ProfileScreens.shown<com.lanrivo.v4.fragments.AALinkDetailFragmentV4>(link).requireView())!!
        form.emailEditText.editText.setText("7K4M2P9")
        // the agree box says what it agrees to
        assertEquals(emptyList<String>(), ScreenWalker.wordless(link.window.decorView))
        form.agreeCheckBox.performClick()
        waitUntil { form.submitButton.isEnabled }
        form.submitButton.performClick()
        // linked: the screen closes with its result, and the member's account holds the airline account
        assertTrue(waitUntil { link.isFinishing })
        val partner = ProfileScreens.standInSummary().getAsJsonArray("partners")[0].asJsonObject.getAsJsonObject("partner_info")
        assertEquals("AMERICAN_AIRLINES 7K4M2P9", partner.get("partner_type").asString + " " + partner.get("partner_account_number").asString)
    }

    private fun textsOf(view: View): List<String> =
        if (view.visibility != View.VISIBLE) emptyList()
        else if (view is TextView) listOf(view.text.toString())
        else if (view is ViewGroup) (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else emptyList()
}
