package com.lanrivo.v4.account

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.databinding.AccountOverviewBinding
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.ScreenWalker
import com.lanrivo.v4.account.AccountScreens.latestDialogText
import com.lanrivo.v4.account.AccountScreens.waitUntil
import com.Ralmemex.resources.StringIds2
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.activities.TierBenefitsActivityV4
import com.lanrivo.v4.activities.TierInfoActivityV4
import com.lanrivo.v4.fragments.AccountOverviewFragmentV4
import com.lanrivo.v4.fragments.AwardsFragmentV4
import com.lanrivo.v4.fragments.TierBenefitsFragmentV4
import com.lanrivo.v4.fragments.ViewAllTiersFragmentV4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import com.lanrivo.v4.stays.StaysScreens

/**
 * The signed-in member's awards page lists the awards the server holds with their labelled counts
 * (a tap on one shows its terms, which close by their word), and the overview leads to the member's tier, its benefits and the other tiers' benefits.
 */
@RunWith(RobolectricTestRunner::class)
class AwardsAndTiersJobTest {

    private fun textsOf(view: View): List<String> =
        if (view.visibility != View.VISIBLE) emptyList()
        else if (view is TextView) listOf(view.text.toString())
        else if (view is ViewGroup) (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else emptyList()

    private fun texts(screen: Activity) = textsOf(screen.window.decorView)

    @Test
    fun awardsPageListsTheMembersAwardsAndTheirTerms() {
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(2)
        val awards = ProfileScreens.shown<AwardsFragmentV4>(main).requireView()
        assertTrue(waitUntil { "Suite upgrade for a stay of up to 7 nights" in textsOf(awards) })
        assertTrue(textsOf(awards).toString(), "One free night at a category 1-4 hotel" in textsOf(awards))
        assertEquals(emptyList<String>(), ScreenWalker.wordless(awards))
        // the first award's counts, each after its label
        val earned = main.getString(R.string.awards_earned)
        assertEquals(listOf(earned, "2"), textsOf(awards).dropWhile { it != earned }.take(2))

        val list = awards.findViewById<RecyclerView>(R.id.rv_awards)
        list.getChildAt(0).findViewById<View>(R.id.iv_info).performClick()
        assertTrue(waitUntil { latestDialogText()?.contains("Valid for one standard room night") == true })
        // the terms close by their word
        val terms = ShadowDialog.getLatestDialog()
        assertEquals(emptyList<String>(), ScreenWalker.wordless(terms.window!!.decorView))
        StaysScreens.viewWithText(terms.window!!.decorView, main.getString(R.string.dialog_close))!!.performClick()
        assertFalse(terms.isShowing)
    }

    /** The awards page shown on the screen from its tab (after the activity tab), then from the overview's awards button, as a user taps them. */
    @Test
    fun awardsPageShowsFromTheTabsAndFromTheOverview() {
        ProfileScreens.signInMember()
        val app = RuntimeEnvironment.getApplication()
        val walker = ScreenWalker()
        val main = walker.start(MainActivityV4.createIntent(app, true, StringIds2.my_account))
        fun awardsShown() = waitUntil {
            "Suite upgrade for a stay of up to 7 nights" in textsOf(ProfileScreens.shown<AwardsFragmentV4>(main).requireView())
        } && main.findViewById<View>(R.id.rv_awards).getGlobalVisibleRect(Rect())
        walker.tap(app.getString(R.string.account_activity))
        walker.tap(app.getString(R.string.account_awards))
        assertTrue(awardsShown())

        // the overview's button of the same words, which shows with the tabs on the info page
        walker.tap(app.getString(R.string.account_info))
        walker.tap(app.getString(R.string.account_awards))
        assertTrue(main.findViewById<ViewPager>(R.id.viewPager).currentItem == 2 && awardsShown())
    }

    @Test
    fun overviewLeadsToTheTierAndAllTiersBenefits() {
        ProfileScreens.signInMember()
        val main = ProfileScreens.openAccountTab(0)
        val overview = DataBindingUtil.getBinding<AccountOverviewBinding>(
            ProfileScreens.shown<AccountOverviewFragmentV4>(main).requireView())!!

        val walker = ScreenWalker()
        overview.bookCheckHotelName.performClick()
        var started: android.content.Intent? = null
        assertTrue(waitUntil { AccountScreens.nextStartedActivity()?.also { started = it } != null })
        val tierInfo = walker.start(started!!)
        assertTrue(tierInfo is TierInfoActivityV4)
        assertTrue(texts(tierInfo).toString(), texts(tierInfo).any { it.contains("Globalist") })

        tierInfo.findViewById<View>(R.id.btn_view).performClick()
        val benefits = walker.settle()!!.let { walker.start(it) }
        assertTrue(benefits is TierBenefitsActivityV4)
        val own = ProfileScreens.shown<TierBenefitsFragmentV4>(benefits).requireView()
        assertTrue(textsOf(own).toString(), textsOf(own).any { it.contains("Globalist") })
        // The benefits list lies within the screen, with its rows' height.
        val benefitList = own.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitUntil { benefitList.height > 0 })
        val at = IntArray(2).also { benefitList.getLocationInWindow(it) }
        assertTrue("list at ${at[1]} of ${own.height}", at[1] < own.height)

        own.findViewById<View>(R.id.viewOtherBtn).performClick()
        assertTrue(waitUntil { ProfileScreens.fragments(benefits).any { it is ViewAllTiersFragmentV4 } })
        val all = ProfileScreens.shown<ViewAllTiersFragmentV4>(benefits).requireView()
        assertTrue(waitUntil { "Discoverist" in textsOf(all) })
        // The tiers show as their tiles, lowest first: member, discoverist, explorist, globalist.
        tapTile(all.findViewById(R.id.recyclerView), 2)
        assertTrue(waitUntil { ProfileScreens.fragments(benefits).lastOrNull() is TierBenefitsFragmentV4 })
        val other = ProfileScreens.fragments(benefits).last().requireView()
        assertTrue(textsOf(other).toString(), textsOf(other).any { it.contains("Explorist") })
    }

    private fun tapTile(list: RecyclerView, position: Int) {
        // Laid out at a phone's width, as the screen draws it, so each tile has its row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        assertTrue(waitUntil { list.findViewHolderForAdapterPosition(position) != null })
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }
}
