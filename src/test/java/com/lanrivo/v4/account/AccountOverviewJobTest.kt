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
import com.lanrivo.v4.fragments.AccountOverviewFragmentV4
import com.lanrivo.v4.search.Pickers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J17: the signed-in member opens the account tab; its overview shows who they are, their tier, points
 * and nights from the stand-in, gets the member's benefits and offers, and its points and rewards
 * controls open the tab's points history and rewards pages; the activity page lists the member's
 * stays with the points each earned.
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
        assertTrue(AccountScreens.waitUntil { model.offersState.value is com.lanrivo.v4.viewmodels.AccountOverviewViewModelV4.UiState.Success<*> })

        val activity = ProfileScreens.openAccountTab(1)
        assertTrue(AccountScreens.waitUntil { textsOf(activity.window.decorView).containsAll(listOf("Lakeside Grand Chicago", "4,200")) })
    }

    private fun textsOf(view: View): List<String> =
        if (view.visibility != View.VISIBLE) emptyList()
        else if (view is TextView) listOf(view.text.toString())
        else if (view is ViewGroup) (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else emptyList()
}
