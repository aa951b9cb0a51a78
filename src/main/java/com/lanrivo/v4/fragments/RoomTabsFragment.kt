/*
 * Shows a stay's room screen as a pager of one or two tabs and reports tab choices and exits to
 * the analytics controller. The stay data arrives as a serialized argument read in onCreate, which
 * must run before onViewCreated builds the tabs from it. When the stay has a mobile key vendor, a
 * visible tab strip offers a key tab and then a directions tab. Otherwise the strip is hidden and
 * only directions are shown. The inner adapter picks each page's fragment from the title count and
 * the repository's mobile key flag, passing the same arguments bundle through.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.navigation.ScreenRouter
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.repository.MemberRepository
import com.google.android.material.tabs.TabLayout
import com.lanrivo.v4.analytics.MyRoomAnalytics
import com.lanrivo.v4.models.stay.StayViewInfo
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_v4_myroom_base.*

class RoomTabsFragment : BaseFragment() {

    @Inject
    lateinit var memberRepository: MemberRepository

    @Inject
    lateinit var mobileKeyMyroomAnalyticsController: MyRoomAnalytics

    @Inject
    lateinit var accountFeatureNavigator: ScreenRouter

    companion object {
        fun newInstance(bundle: Bundle?): RoomTabsFragment {
            val fragment = RoomTabsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // Set only when arguments exist, yet setupTabs always reads it, so a fragment built with a
    // null bundle fails there as uninitialized.
    private lateinit var stayViewInfo: StayViewInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The non-null cast throws if the bundle lacks this key.
            stayViewInfo = it.getSerializable("stayViewInfo") as StayViewInfo
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_v4_myroom_base, container, false)

    override fun onDetach() {
        super.onDetach()
        // Logged as a back-arrow event on every detach, whatever caused it.
        mobileKeyMyroomAnalyticsController.trackBackArrow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
    }

    private fun setupTabs() {
        roomTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) { /*no action*/ }

            override fun onTabUnselected(tab: TabLayout.Tab) { /*no action*/ }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 matches the key tab from setupTabs' two-title order; with one title
                // the strip is hidden.
                when (tab.position) {
                    0 -> mobileKeyMyroomAnalyticsController.trackMkey()
                    else -> mobileKeyMyroomAnalyticsController.trackRoomDirections()
                }
            }
        })

        var titles = arrayOf(getString(R.string.room_directions))
        if (stayViewInfo.hasMobileKeyVendor()) {
            titles = arrayOf(
                    getString(R.string.your_room_tab_mobilekey),
                    getString(R.string.room_directions))
            roomTabLayout.visibility = View.VISIBLE
        } else {
            titles = arrayOf(getString(R.string.room_directions))
            roomTabLayout.visibility = View.GONE
        }
        // The titles array decides the page count, so its order must match the positions handled
        // in getItem.
        val tabAdapter = RoomPagerAdapter(childFragmentManager, titles, arguments, memberRepository.isMobileKeyEnabled)
        viewpager.adapter = tabAdapter
        // With at most two pages, a limit of one keeps both pages created at once.
        viewpager.offscreenPageLimit = 1

        roomTabLayout.setupWithViewPager(viewpager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class RoomPagerAdapter(mFragmentManager: FragmentManager,
                                 private val tabTitles: Array<String>,
                                 private val arguments: Bundle?,
                                 private val isMember: Boolean) : FragmentPagerAdapter(mFragmentManager) {

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }

        override fun getCount(): Int = tabTitles.size

        /**
         * The pager calls this only when it must create a page's fragment, so these track calls
         * mark creation, not each visit.
         */
        override fun getItem(position: Int): Fragment {
            // A single title means directions only, so position is ignored.
            if (tabTitles.size == 1) {
                mobileKeyMyroomAnalyticsController.trackRoomDirections()
                return CicoMyRoomFragment.newInstance(arguments)
            }
            return when (position) {
                0 -> {
                    // When the repository's mobile key flag is false, the router's notifications
                    // fragment replaces the scan page.
                    if (isMember) {
                        mobileKeyMyroomAnalyticsController.trackScanning()
                        MobileKeyScanFragment.newInstance(arguments)
                    } else {
                        mobileKeyMyroomAnalyticsController.trackMkey()
                        accountFeatureNavigator.createNotificationsFragment(true)
                    }
                }
                else -> {
                    mobileKeyMyroomAnalyticsController.trackRoomDirections()
                    CicoMyRoomFragment.newInstance(arguments)
                }
            }
        }
    }
}
