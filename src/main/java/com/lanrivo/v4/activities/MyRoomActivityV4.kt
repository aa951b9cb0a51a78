/*
 * Opens the room screen as a secure window with a titled, visible toolbar, and on first creation
 * shows the room tabs fragment built from the launching intent's extras, which may be null.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import android.view.WindowManager
import com.Ralmemex.resources.StringIds2
import com.lanrivo.v4.fragments.RoomTabsFragment

class MyRoomActivityV4 : BaseActivityV42() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the screen content out of screenshots and recents
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        setToolbarTitle(getString(StringIds2.your_room_title))
        setToolbarVisible(true)

        val extras = intent.extras
        // Recreation skips this step, so the fragment restored by the fragment manager is kept.
        if (savedInstanceState == null) {
            showFragment(RoomTabsFragment.newInstance(extras), false, 0)
        }
    }
}
