/*
 * Supplies one fragment per tab for a ViewPager, chosen by each tab's TabType: Search, Rebook or
 * Favorites. Titles come from the same tab list. The page the pager marks as primary is kept in
 * currentFragment for callers.
 */
package com.lanrivo.v4.adapters

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lanrivo.v4.fragments.FavoritesFragmentV4 as FavoritesFragmentV42
import com.lanrivo.v4.fragments.FindHotelsFragmentV4
import com.lanrivo.v4.fragments.HotelLocationSuggestionFragmentV4
import com.lanrivo.v4.fragments.RebookHotelsFragment
import com.lanrivo.v4.fragments.SearchAndRecentFragmentV4

class SearchPagerAdapter(fragmentManager: FragmentManager,
                         private val tabInfoList: List<SearchAndRecentFragmentV4.TabInfo>,
                         private val bundle: Bundle) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return tabInfoList.size
    }

    override fun getItem(position: Int): Fragment {
        return when (tabInfoList[position].type) {
            SearchAndRecentFragmentV4.TabType.Search -> {
                // The start-location flag is read from the shared bundle and cleared before the
                // fragment is made, so it yields the suggestion screen once. Any later Search page
                // built from this bundle gets FindHotelsFragmentV4.
                if (bundle.getBoolean("for_start_location_suggestion")) {
                    bundle.putBoolean("for_start_location_suggestion", false)
                    HotelLocationSuggestionFragmentV4.newInstance(bundle)
                } else {
                    FindHotelsFragmentV4.newInstance(bundle)
                }
            }
            SearchAndRecentFragmentV4.TabType.Rebook -> RebookHotelsFragment.newInstance(null)
            SearchAndRecentFragmentV4.TabType.Favorites -> FavoritesFragmentV42.newInstance()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabInfoList[position].title
    }

    var currentFragment: Fragment? = null
        private set

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: kotlin.Any) {
        // Updated on each primary change; an item that is not a Fragment sets it to null.
        currentFragment = item as? Fragment
        super.setPrimaryItem(container, position, item)
    }
}
