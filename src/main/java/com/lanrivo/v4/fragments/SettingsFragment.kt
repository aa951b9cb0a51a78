package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.Ralmemex.hyt.R
import com.google.android.material.tabs.TabLayout
import com.lanrivo.v4.adapters.AccountPagerAdapter
import com.lanrivo.v4.utils.orEmpty

/**
 * The account tab: overview, activity, awards and profile pages of the signed-in member.
 */
class SettingsFragment : BaseFragment() {

    companion object {
        fun newInstance(bundle: Bundle?): SettingsFragment =
            SettingsFragment().apply { arguments = bundle.orEmpty() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titles = arrayOf(
            getString(R.string.account_info),
            getString(R.string.account_activity),
            getString(R.string.account_awards),
            getString(R.string.profile_title)
        )
        val viewPager = view.findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = AccountPagerAdapter(childFragmentManager, titles)
        // Every page keeps its view: the awards page loads into its view whenever it is shown.
        viewPager.offscreenPageLimit = titles.size - 1
        view.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)
    }
}
