/*
 * Shows the user's reservations as a tabbed pager with an upcoming tab and, for signed-in
 * sessions, a past tab. The lazily built tab list drives the pager adapter's page count, titles
 * and child fragments, and lets the tab-selected listener map a tab position back to an analytics
 * event. onCreateView configures the host toolbar and binds the views, and onViewCreated then
 * wires the listener, adapter and tabs.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.utils.WordUtils
import app.ui.base.ScreenHost as BaseActivityI
import com.google.android.material.tabs.TabLayout
import com.lanrivo.v4.analytics.MyReservationsAnalytics
import javax.inject.Inject

class ReservationListFragmentV4 : BaseFragment() {
    enum class TabType {
        Upcoming,
        Past;
    }

    companion object {
        fun newInstance(bundle: Bundle?): ReservationListFragmentV4 {
            val fragment = ReservationListFragmentV4()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var rootLayout: LinearLayout
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    @Inject lateinit var stayScreenAnalyticsControllerV4: MyReservationsAnalytics

    // Signed-in users see both the upcoming and past tabs, guests only upcoming
    val tabInfoList: List<TabInfo> by lazy {
        // The login state is read only on first access, so the tab set stays fixed for this
        // fragment instance even if the session changes later.
        if (HyattAppStateManager.getInstance().isLoggedIn) {
            listOf(
                    TabInfo(WordUtils.capitalizeFully(getString(R.string.upcoming_all_cap)), TabType.Upcoming),
                    TabInfo(WordUtils.capitalizeFully(getString(R.string.past_all_cap)), TabType.Past)
            )
        } else {
            listOf(
                    TabInfo(WordUtils.capitalizeFully(getString(R.string.upcoming_all_cap)), TabType.Upcoming)
            )
        }
    }

    /**
     * Each cast needs the host activity to implement BaseActivityI, or it throws
     * ClassCastException.
     */
    private fun configureToolbar() {
        (activity as BaseActivityI).resetNavigation()

        (activity as BaseActivityI).setToolbarTitle(getString(R.string.stays_reservations_menu))
        (activity as BaseActivityI).refreshLayout()
        (activity as BaseActivityI).setBottomNavVisible(false)
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The field is lateinit, so calling this before injection has filled it throws
        // UninitializedPropertyAccessException.
        stayScreenAnalyticsControllerV4.trackMyReservationsView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        configureToolbar()
        val rootView = inflater.inflate(R.layout.fragment_v4_reservation_list, container, false) as View

        rootLayout = rootView.findViewById(R.id.reservationsListRootLay)
        tabLayout = rootView.findViewById(R.id.tabs)
        viewPager = rootView.findViewById(R.id.viewpager)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sessionCache = HyattAppStateManager.getInstance()

        // Guests get a single upcoming tab, so the tab strip would offer no choice and is hidden.
        if (!sessionCache.isLoggedIn) {
            tabLayout.visibility = View.GONE
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions match list indexes because setupWithViewPager creates the tabs
                // from the adapter, which enumerates this same list. For example, position 1
                // exists only for signed-in users and maps to Past.
                when (tabInfoList[tab.position].type) {
                    TabType.Upcoming -> stayScreenAnalyticsControllerV4.trackToggleUpcoming()
                    TabType.Past -> stayScreenAnalyticsControllerV4.trackTogglePast()
                }
            }
        })

        // The adapter stores its pages in the child fragment manager, so getItem runs only when no
        // page fragment exists yet for a position.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return tabInfoList.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return tabInfoList[position].title
            }

            override fun getItem(position: Int): Fragment {
                return when (tabInfoList[position].type) {
                    // Only the upcoming list receives this fragment's arguments; the past list is
                    // created without any.
                    TabType.Upcoming -> UpcomingStayListFragmentV4.newInstance(arguments)
                    TabType.Past -> PastStayListFragmentV4.newInstance()
                }
            }
        }
        // With one or two tabs, a limit of 1 keeps every page alive while switching.
        viewPager.offscreenPageLimit = 1
        // Creates one tab per page, using getPageTitle as the label, and keeps selection in sync
        // with swipes.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Pairs a tab's display title with the type that chooses its page fragment and analytics
     * event.
     */
    data class TabInfo(val title: String, val type: TabType)
}
