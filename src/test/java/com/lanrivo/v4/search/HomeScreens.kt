package com.lanrivo.v4.search

import android.app.Activity
import com.Ralmemex.hyt.ScreenWalker
import com.Ralmemex.hyt.repository.AppInitRepository
import com.lanrivo.v4.network.StandInSession
import org.robolectric.RuntimeEnvironment
import server.StandIn

/** Test helper for J2: the main screen on its home tab, for a member who signed in. */
object HomeScreens {

    fun openHome(): Activity {
        StandIn.start()
        AppInitRepository(RuntimeEnvironment.getApplication()).setFirstInV4(false)
        StandInSession.signIn()
        return ScreenWalker().start(ScreenWalker.launcherIntent())
    }
}
