package app.navigation

import android.content.Context
import android.content.Intent
import com.Ralmemex.hyt.appstate.SessionCache
import com.lanrivo.v4.activities.LandingActivityV4
import com.lanrivo.v4.activities.MainActivityV4

/**
 * The first screen after the splash or the onboarding: the main screen for a signed-in member,
 * the landing screen (sign in, join or continue as a guest) otherwise. fromScreen names the
 * screen that asks, for the main screen's welcome animation.
 */
object StartIntentFactory {

    @JvmStatic
    fun createIntent(context: Context, fromScreen: String): Intent =
        if (SessionCache.getInstance().isLoggedIn) {
            MainActivityV4.createIntent(context, true, -1, fromScreen)
        } else {
            LandingActivityV4.createIntent(context, true)
        }
}
