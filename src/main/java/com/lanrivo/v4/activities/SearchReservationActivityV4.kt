/*
 * Hosts the reservation search flow, starting with a SearchReservationFragmentV4 that has null
 * arguments and then swapping screens when a fragment reports back through onResult.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import android.text.TextUtils
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.fragments.ReservationSearchResultFragment
import com.lanrivo.v4.fragments.SearchReservationFragmentV4 as SearchReservationFragment

class SearchReservationActivityV4 : BaseActivityV42(), BundleCallback {

    /**
     * Routing goes by the "target_fragment_name" entry: the result fragment or a new search
     * fragment is built from the same bundle and pushed with back-stack set. Null data, an empty
     * name or any other name does nothing.
     */
    override fun onResult(data: Bundle?) {
        if (data != null) {
            val fragmentTargetName = data.getString("target_fragment_name")
            if (!TextUtils.isEmpty(fragmentTargetName)) {
                if (fragmentTargetName == ReservationSearchResultFragment::class.java.name) {
                    showFragment(ReservationSearchResultFragment.newInstance(data), true, 1)
                } else if (fragmentTargetName == SearchReservationFragment::class.java.name) {
                    showFragment(SearchReservationFragment.newInstance(data), true, 1)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onDone()
        // Like sibling activities this runs only when savedInstanceState is absent, so
        // recreation keeps the restored search fragment.
        if (savedInstanceState == null) {
            showFragment(SearchReservationFragment.newInstance(null), false, 0)
        }
    }
}
