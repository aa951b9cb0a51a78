package app.navigation

import android.content.Context
import android.content.Intent
import com.Ralmemex.hyt.activities.SplashActivity
import javax.inject.Inject

/**
 * Routes to the app's start: the launcher screen, which sends the user on to onboarding, the
 * landing screen or the main screen. Used to start the app anew, e.g. after the language changed.
 */
class StartActivityRouter @Inject constructor() : ActivityRouter {

    override val className: String
        get() = SplashActivity::class.java.name

    override fun getActivityIntent(context: Context): Intent = SplashActivity.createIntent(context)
}
