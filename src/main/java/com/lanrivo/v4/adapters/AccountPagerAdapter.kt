/*
 * Feeds a ViewPager a fixed set of account fragments through FragmentPagerAdapter, taking the page
 * count and tab titles from the array passed in.
 */
package com.lanrivo.v4.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lanrivo.v4.fragments.AccountOverviewFragmentV4
import com.lanrivo.v4.fragments.AwardsFragmentV4
import com.lanrivo.v4.fragments.PastActivitiesFragmentV4
import com.lanrivo.v4.fragments.ProfileFragment

class AccountPagerAdapter(
  mFragmentManager: FragmentManager, accountPageTitles: Array<String>
) : FragmentPagerAdapter(mFragmentManager) {
  private var pageTitles: Array<String> = accountPageTitles

  override fun getCount(): Int = pageTitles.size
  /**
   * Positions 1, 2 and 3 map to fixed fragments, and every other position falls back to the
   * overview fragment. A titles array longer than four entries therefore repeats the overview
   * page.
   */
  override fun getItem(position: Int): Fragment {
    return when (position) {
      1 -> PastActivitiesFragmentV4.create()
      2 -> AwardsFragmentV4.createInstance(Bundle())
      3 -> ProfileFragment.newInstance(null)
      else -> AccountOverviewFragmentV4.newInstance(Bundle())
    }
  }

  override fun getPageTitle(position: Int) = pageTitles[position]
}
