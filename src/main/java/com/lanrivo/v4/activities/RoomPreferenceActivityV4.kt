/*
 * Hosts RoomPreferenceFragmentV4, built from the launch extras on first creation only, and lets
 * that fragment handle Back first.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import com.lanrivo.v4.fragments.RoomPreferenceFragmentV4

class RoomPreferenceActivityV4 : BaseActivityV42() {
    override fun onBackPressed() {
        val currentFragment = getCurrentFragment()
        val consumed = if (currentFragment is RoomPreferenceFragmentV4) {
            currentFragment.onBackPressed()
        } else {
            false
        }
        // The default Back runs only when the fragment returns false or another fragment is
        // current.
        if (!consumed) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(RoomPreferenceFragmentV4.newInstance(intent.extras), false, 0)
        }

    }

}
