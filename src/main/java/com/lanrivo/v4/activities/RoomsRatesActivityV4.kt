/*
 * Hosts RoomsRatesFragmentV4, picks the toolbar title from the launch extras and forwards new
 * intents to the current fragment. Each start records the activity's simple name in the session
 * cache.
 */
package com.lanrivo.v4.activities

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.lanrivo.v4.fragments.RoomsRatesFragmentV4

class RoomsRatesActivityV4 : BaseActivityV42() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras

        // A true "modify_date_and_details" flag gives the choose-room title, while missing extras
        // or a false flag give rooms-and-rates.
        val title = if (extras != null && extras.getBoolean("modify_date_and_details")) {
            getString(StringIds2.choose_room)
        } else {
            getString(StringIds2.rooms_and_rates)
        }
        setToolbarTitle(title)

        if (savedInstanceState == null) {
            showFragment(RoomsRatesFragmentV4.newInstance(extras), false, 0)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The stored intent is replaced before the fragment is notified, so later getIntent calls
        // see the new extras. The title is not recomputed here.
        setIntent(intent)
        val currentFragment: Fragment? = getCurrentFragment()
        if (currentFragment is RoomsRatesFragmentV4) {
            (currentFragment as RoomsRatesFragmentV4).handleNewIntent()
        }
    }

    override fun onStart() {
        val sessionCache  = HyattAppStateManager.getInstance()
        sessionCache.addRecentQuery(RoomsRatesActivityV4::class.java.simpleName)
        super.onStart()
    }
}
