/*
 * Shows hotel search results and switches between the list and map fragments on request. Creation
 * resets the result-filter index and opens the list with the launch extras. It also sets up the
 * toolbar and clears the search filter state. onResult swaps in the requested fragment, and back
 * presses go to the current fragment first.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import android.text.TextUtils
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.businesslogic.HotelResultFilters
import com.Ralmemex.hyt.businesslogic.SearchFilterState
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.fragments.BaseFragment as BaseFragmentV4
import com.lanrivo.v4.fragments.FindHotelsResultFragmentV4
import com.lanrivo.v4.fragments.FindHotelsResultMapFragmentV4

class FindHotelsResultActivityV4 : BaseActivityV42(), BundleCallback {

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        val args = intent.extras

        if (savedInstance == null) {
            // Reset to -1 only on first creation, not when the activity is recreated.
            HotelResultFilters.defaultIndex = -1
            openFragment(FindHotelsResultFragmentV4.newInstance(args), false, 0)
        }
        setupToolbar()
        // clear all filters when launching activity
        SearchFilterState.getInstance().clearAll()
    }

    override fun onStart() {
        // Records this screen's name as a recent query each time it starts, before the base start
        // runs.
        HyattAppStateManager.getInstance().addRecentQuery("FindHotelsResultActivityV4")
        super.onStart()
    }

    private fun setupToolbar() {
        setToolbarTitle(getString(R.string.select_your_hotel))
        setBottomNavVisible(false)
        setToolbarVisible(true)
    }


    override fun onResult(data: Bundle?) {
        if (data != null) {
            val targetFragmentName = data.getString("target_fragment_name")
            // A missing or empty name, or one matching neither fragment class, leaves the current
            // fragment in place.
            if (!TextUtils.isEmpty(targetFragmentName)) {
                if (targetFragmentName == FindHotelsResultFragmentV4::class.java.name) {
                    openFragment(FindHotelsResultFragmentV4.newInstance(data), false, 1)

                } else if (targetFragmentName == FindHotelsResultMapFragmentV4::class.java.name) {
                    openFragment(FindHotelsResultMapFragmentV4.newInstance(data), false, 1)
                }
            }
        }

    }
    override fun onBackPressed() {
        val fragment = getCurrentFragment() as BaseFragmentV4
        // True from the fragment means it handled back itself; only false falls through to default
        // back handling.
        if (!fragment.onBackPressed()) {
            super.onBackPressed()
        }

    }
}
