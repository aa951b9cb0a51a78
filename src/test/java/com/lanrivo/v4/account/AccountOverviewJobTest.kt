package com.lanrivo.v4.account

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanrivo.v4.fragments.AccountOverviewFragmentV4
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J17: the signed-in member opens the account tab; its overview shows who they are and their tier from
 * the stand-in, and gets the member's benefits and offers; the activity page lists the member's stays
 * with the points each earned.
 */
@RunWith(RobolectricTestRunner::class)
class AccountOverviewJobTest {

    @Test
    fun overviewShowsTheMembersNameAndTier() {
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(0)

        val texts = textsOf(ProfileScreens.shown<AccountOverviewFragmentV4>(main).requireView())
        assertTrue(texts.toString(), "Ms Ada Lovelace" in texts)
        assertTrue(texts.toString(), "Globalist" in texts)
    }

    @Test
    fun theAccountGetsTheMembersBenefitsOffersAndPointsHistory() {
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(0)
        val overview = ProfileScreens.shown<AccountOverviewFragmentV4>(main)
        val model = androidx.lifecycle.ViewModelProvider(overview)[com.lanrivo.v4.viewmodels.AccountOverviewViewModelV4::class.java]
        assertTrue(AccountScreens.waitUntil { model.memberBenefitsState.value is com.lanrivo.v4.viewmodels.AccountOverviewViewModelV4.UiState.Success<*> })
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
