/*
 * Shows a booking search screen as a tab strip over a ViewPager whose pages come from
 * SearchPagerAdapter, built from a tab list that depends on login state. Logged-in users get
 * Search, Rebook and Favorites tabs; others get only Search, with the strip hidden. onCreateView
 * inflates the layout, wires the pager and tabs, then reconfigures the host toolbar and
 * navigation. Tab taps and the screen view are reported to the analytics controller, and back
 * presses go to the current page first.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.callback.BackPressHandler
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.toolbar.base.BaseActivityI
import com.google.android.material.tabs.TabLayout
import com.lanrivo.v4.adapters.SearchPagerAdapter
import com.lanrivo.v4.analytics.FindHotelsAnalytics
import com.lanrivo.v4.utils.orEmpty
import app.logging.Logger2 as Logger

class SearchAndRecentFragmentV4 : BaseFragment() {
  private lateinit var rootView: View

  private lateinit var adapter: SearchPagerAdapter
  private lateinit var tabLayout: TabLayout
  private lateinit var viewPager: ViewPager

  /**
   * Must be assigned before onCreate runs, because onCreate calls trackSearchView on it and an
   * unset lateinit throws.
   */
  lateinit var bookLandingScreenAnalyticsControllerV4: FindHotelsAnalytics

  enum class TabType {
    Search,
    Rebook,
    Favorites
  }

  data class TabInfo(
    val title: String,
    val type: TabType
  )

  /**
   * Login state is read once, on first access, so a later login or logout does not change the tabs
   * of this instance. getString needs the fragment attached, so first access must come after
   * onAttach.
   */
  private val tabInfoList by lazy {
    val sessionCache = HyattAppStateManager.getInstance()
    if (sessionCache.isLoggedIn) {
      listOf(
        TabInfo(title = getString(R.string.search), type = TabType.Search),
        TabInfo(title = getString(R.string.rebook), type = TabType.Rebook),
        TabInfo(title = getString(R.string.favorites), type = TabType.Favorites)
      )
    } else {
      listOf(TabInfo(title = getString(R.string.search), type = TabType.Search))
    }
  }

  private fun setupViewPager() {
    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        // Tab position is used as an index into tabInfoList, so the adapter's page order must
        // match the list order. For example, position 1 maps to Rebook when logged in.
        tabInfoList[tab.position].type.let {
          bookLandingScreenAnalyticsControllerV4.trackTabTap(it)
        }
      }

      override fun onTabReselected(tab: TabLayout.Tab) {}
      override fun onTabUnselected(tab: TabLayout.Tab) {}
    })

    // The listener is added before setupWithViewPager builds the tabs from this adapter, so
    // selections made during that setup can reach analytics.
    adapter = SearchPagerAdapter(childFragmentManager, tabInfoList, arguments.orEmpty())

    viewPager.adapter = adapter
    // One page is kept alive on each side of the visible one.
    viewPager.offscreenPageLimit = 1
    tabLayout.setupWithViewPager(viewPager)

    // tabs are only shown to logged-in users
    HyattAppStateManager.getInstance().let {
      if (!it.isLoggedIn) tabLayout.visibility = View.GONE
    }
  }

  override fun onAttach(activity: Context) {
    super.onAttach(activity)

    // the hosting activity must be a BundleCallback
    val bundleCallback = activity as BundleCallback
  }

  override fun onBackPressed(): Boolean {
    // handle back press based on which fragment is currently active
    adapter.currentFragment.let { fragment ->
      (fragment as? BackPressHandler)?.run {
        // This calls the page's own onBackPressed, because run makes the handler the receiver. It
        // does not call this fragment's override.
        val isHandled = onBackPressed()
        // if back press is handled, bypass the default backstack pop behavior
        if (isHandled) {
          Logger.info("[onBackPressed] bypass fragment backstack pop as $fragment fragment has already handled back press")
          return true
        }
      }
    }

    Logger.info("[onBackPressed] back press not handled; bypass any custom behavior")
    // This is reached when the current page is not a BackPressHandler or returned false.
    return super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    bookLandingScreenAnalyticsControllerV4.trackSearchView()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    rootView = inflater.inflate(R.layout.fragment_v4_search_and_recent, container, false)
    tabLayout = rootView.findViewById(R.id.tabs)
    viewPager = rootView.findViewById(R.id.viewpager)

    // tabLayout and viewPager must already be assigned here, since setupViewPager reads both
    // lateinit fields.
    setupViewPager()

    (activity as BaseActivityI).resetNavigation()
    (activity as BaseActivityI).setToolbarTitle(getString(R.string.book_room_menu))
    (activity as BaseActivityI).setBottomNavVisible(false)

    (activity as BaseActivityI).refreshLayout()

    return rootView
  }

  override fun onDetach() {
    super.onDetach()
  }

  override fun onStart() {
    // The class simple name is recorded as a recent query each time the fragment starts, before
    // the superclass onStart.
    HyattAppStateManager.getInstance().addRecentQuery(SearchAndRecentFragmentV4::class.java.simpleName)
    super.onStart()
  }

  companion object {
    // use this method if passing in arguments
    @JvmStatic
    fun newInstance(args: Bundle?): SearchAndRecentFragmentV4 {
      return SearchAndRecentFragmentV4().apply {
        arguments = args.orEmpty()
      }
    }
  }
}
