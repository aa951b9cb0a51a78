/*
 * Acts as the launch screen: on each resume it polls every 100 ms until the application reports
 * its init flag as complete, may then ask for a backend environment, and then sends the user
 * onward. Control runs onResume, checkAppInitComplete, waitAppInitComplete (repeating through the
 * shared handler and waitRunnable), checkEnvironment and proceedToNextScreen. From there a first
 * launch goes to onboarding. Other launches log a notification click when the extras carry one,
 * and routeLaunchIntent then turns a VIEW deep link into a main-screen menu id or a direct screen.
 * Every route to another screen finishes this activity.
 */
package com.Ralmemex.hyt.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import app.logging.Logger2
import app.navigation.StartIntentFactory
import app.res.strings.Layouts
import com.Ralmemex.resources.ApiConstants
import com.Ralmemex.resources.HyattBaseApplication
import app.res.strings.StringIds
import com.Ralmemex.hyt.appstate.AppConfig
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.repository.AppInitRepository
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.utils.CicoErrorHelper
import com.google.gson.JsonObject
import com.lanrivo.v4.activities.BaseActivityV42
import com.lanrivo.v4.activities.ForgetPasswordActivityV4
import com.lanrivo.v4.activities.CICOCheckInActivityV4
import com.lanrivo.v4.activities.LandingActivityV4
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.fragments.UpdatePasswordFragmentV4
import com.lanrivo.v4.logging.DeviceLoggingService
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.repositories.SettingsRepository
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.utils.prepareLaunch
import com.lanrivo.v4.utils.makeStatusBarTransparent
import com.lanrivo.v4.utils.startActivityAnimationOptions as startActivityWithOptions
import com.lanrivo.v4.utils.toIntOrDefault
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.SelectionDialogInfo
import kotlin.system.exitProcess

class SplashActivity : BaseActivityV42() {
    /**
     * Read by checkAppInitComplete and waitAppInitComplete, so it must be set before onResume
     * runs.
     */
    lateinit var hyattApplication: HyattBaseApplication
    lateinit var appInitRepository: AppInitRepository
    /**
     * Both repositories are used in proceedToNextScreen: settings are requested first, then the
     * first-launch check picks onboarding or deep-link routing.
     */
    lateinit var settingsRepository: SettingsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTransparent()
        setContentView(Layouts.activity_splash)

        Logger2.debug("HyattApplication splash ooncreat");
        Logger2.info("coldstart [onCreate]6655 START")
    }

     override fun onDestroy() {
         CicoErrorHelper.logMessage(SplashActivity::class.java.simpleName)
        // Dropping the pending poll keeps waitAppInitComplete from running on a destroyed
        // activity.
        handler.removeCallbacks(waitRunnable)
        super.onDestroy()
    }

    override fun onPause() {
        // Polling stops while paused, and onResume restarts it through checkAppInitComplete, so
        // init is only awaited while the screen is in front.
        handler.removeCallbacks(waitRunnable)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        checkAppInitComplete()
        Logger2.info("coldstart [onCreate]7777 START")
    }

    /**
     * Only read by the log line in checkAppInitComplete; it starts at Start and is not changed in
     * this class.
     */
    private var animationState: AnimationState = AnimationState.Start

    enum class AnimationState {
        FirstStart, Start, Shimmer, FadeOut
    }

    private fun checkAppInitComplete() {
        Logger2.info("[checkAppInitComplete] animState=$animationState")
        // Either waits or proceeds at once; waitAppInitComplete rechecks the same flag, so it too
        // moves straight to checkEnvironment when init is already done.
        if (!hyattApplication.isAppInitComplete) {
            waitAppInitComplete()
        } else {
            checkEnvironment()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SplashActivity::class.java)
        }
    }

    /**
     * Shared by waitAppInitComplete, onPause and onDestroy; removeCallbacks needs this exact
     * instance to cancel the pending post.
     */
    private val waitRunnable = Runnable { waitAppInitComplete() }
    private val handler = Handler()

    private fun openOnboarding() {
        val intent = OnboardingActivityV4.createIntent(this)
        intent.prepareLaunch(this)
        startActivity(intent)
        finish()
    }

    private fun routeLaunchIntent() {
        // -1 means no menu target. Any other value at the end opens MainActivityV4 with that menu
        // selected; otherwise StartIntentFactory picks the start screen.
        var menuId = -1
        val intent = intent
        if (intent.action == Intent.ACTION_VIEW) {
            intent.data?.let {
                val pathSegments = it.pathSegments
                // A first path segment of search, in any case, builds a hotel search request.
                // Example: /search/Paris?rooms=2&kids=2&childAge1=7 gives location Paris from the
                // second segment because there is no location query, 2 rooms, 1 adult by default,
                // and ages 7 and 1.
                if (pathSegments.getOrNull(0).equalsIgnoreCase("search")) {
                    menuId = StringIds.book_room_menu
                    val findHotelReqBody = FindHotelReqBody()
                    findHotelReqBody.location = it.getQueryParameter("location") ?: pathSegments.getOrNull(1)
                    findHotelReqBody.checkinDate = it.getQueryParameter("checkinDate")
                    findHotelReqBody.checkoutDate = it.getQueryParameter("checkoutDate")
                    findHotelReqBody.numRooms = it.getQueryParameter("rooms").toIntOrDefault(1)
                    findHotelReqBody.numAdults = it.getQueryParameter("adults").toIntOrDefault(1)
                    val kids = it.getQueryParameter("kids").toIntOrDefault()
                    // When kids is zero or negative the range 1..kids is empty and no ages are
                    // added.
                    for (i in 1..kids) {
                        // Missing or negative child ages fall back to 1
                        findHotelReqBody.childrenAges.add((it.getQueryParameter("childAge$i")?.toIntOrDefault()?.takeIf { age -> age >= 0 } ?: 1).toString())
                    }

                    // The request is stored in the session cache rather than in the intent;
                    // MainActivityV4 only receives the menu id.
                    HyattAppStateManager.getInstance()
                        .setFindHotelRequest(findHotelReqBody)
                } else {
                    // Checked in order: map path, check-in link while logged in, account page on a
                    // host starting with world, password update, inbound check-in link. A check-in
                    // link opened while logged out falls through to the later checks and, if none
                    // match, to the default start screen.
                    if (it.path.orEmpty().contains("explore-hotels/map")) {
                        menuId = StringIds.hotels_resorts
                    } else if (HyattAppStateManager.getInstance().isLoggedIn && pathSegments.getOrNull(0)
                            .equalsIgnoreCase("check-in")
                    ) {
                        // These branches start their screen directly, finish and return, which
                        // skips the menu-based launch at the end.
                        startActivity(
                            Intent(
                                this,
                                CICOCheckInActivityV4::class.java
                            ).putExtra("cico_deep_link", it.toString())
                        )
                        finish()
                        return
                    } else {
                        if (it.host.orEmpty().startsWith("world") && it.path.orEmpty()
                                .contains("my-account")
                        ) {
                            menuId = StringIds.my_account
                        } else if (it.path.orEmpty().contains("member/update-password")) {
                            // The last path segment is passed as setup_password_sid, and it is
                            // empty when the path has no segments.
                            startActivity(
                                Intent(this, ForgetPasswordActivityV4::class.java)
                                    .putExtra(
                                        "target_fragment_name",
                                        UpdatePasswordFragmentV4::class.java.name
                                    )
                                    .putExtra(
                                        "setup_password_sid",
                                        pathSegments.lastOrNull() ?: ""
                                    )
                            )
                            finish()
                            return
                        }
                        else if (it.path.orEmpty().contains("checkin/inboundLink")) {
                            // The same cico_deep_link key carries the Uri object here, while the
                            // logged-in check-in branch above puts the link in as a String.
                            val intent2 = Intent(this, CICOCheckInActivityV4::class.java)
                                .putExtra("cico_deep_link", it)
                            startActivity(intent2)
                            finish()
                            return
                        }
                    }
                }
            }
        }

        val target = if (menuId != -1)
            MainActivityV4.createIntent(this, false, menuId, "splash")
        else
            StartIntentFactory.createIntent(this, "splash")

        target.prepareLaunch(this)

        // The second argument is true only when the resolved target class is LandingActivityV4.
        startActivityWithOptions(target, target.component?.className == LandingActivityV4::class.java.name)
        finish()
    }

    private fun checkEnvironment() {
        if ("hyattproduction" == "dev1" || "hyattproduction" == "dev2") {
            val currentEnvironment = HyattBaseApplication.getCurrentEnvironment()
            // A missing environment, or a stored name that is not a key of AppConfig.environments,
            // opens the picker; navigation then waits for the dialog result.
            if (currentEnvironment == null || AppConfig.environments[currentEnvironment] == null) {
                showEnvironmentPicker()
            } else {
                Toast.makeText(
                    this,
                    "Current env is: $currentEnvironment. \nClear app data or fresh install to reselect env.",
                    Toast.LENGTH_LONG
                ).also { toast ->
                    val view = toast.view as ViewGroup
                    // Treats the toast's view as a ViewGroup whose first child is the message
                    // TextView, and sets that text to size 16.
                    val text = view.getChildAt(0) as TextView
                    text.textSize = 16f
                }.show()
                proceedToNextScreen()
            }
        } else {
            proceedToNextScreen()
        }
    }

    private fun proceedToNextScreen() {
        settingsRepository.getSettings()
        // A first launch goes to onboarding and skips both notification logging and deep-link
        // routing.
        if (appInitRepository.isFirstInV4())
            openOnboarding()
        else {
            intent?.extras?.let { logNotificationClick(it) }
            routeLaunchIntent()
        }
    }

    /**
     * Logs only when the extras hold a StayViewInfo under stayViewInfo with a non-null
     * reservation; anything else is ignored.
     */
    private fun logNotificationClick(bundle: Bundle) {
        (bundle.getSerializable("stayViewInfo") as? StayViewInfo)?.reservationV4Item?.let {
            val jObject = JsonObject()
            jObject.addProperty("spirit_code", it.propertyInfo.spiritCode)
            jObject.addProperty("reservation_id", it.reservationInfo.reservationNameId)

            DeviceLoggingService.logJson(jObject.toString(), "NOTIFICATION_CLICK")
        }
    }

    private fun showEnvironmentPicker() {
        // Each environment name is paired with itself, so the picked value is the environment key
        // itself.
        val options = AppConfig.environments.keys.map {
            it to it
        }
        val dialogInfo = SelectionDialogInfo(
            "Choose an Environment",
            options,
            null,
            getString(StringIds.dialog_confirm),
            object : HytDialog.ResultCallback2 {
                override fun onResult(input: Any?) {
                    // A result that is not a String leaves the environment unchanged and does not
                    // navigate.
                    if (input !is String) {
                        return
                    }
                    HyattBaseApplication.setCurrentEnvironment(input)
                    Logger2.info("select env ${AppConfig.environments[input]}, last env is ${ApiConstants.baseUrl}")
                    // Restarts this activity in a new, cleared task, then ends the process with
                    // exitProcess(0), so nothing after that call runs.
                    startActivity(createIntent(this@SplashActivity).also {
                        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    })
                    finish()
                    exitProcess(0)
                }
            })
        HytDialog.factory.createSelectionDialog(this, dialogInfo).show()
    }

    private fun waitAppInitComplete() {
        if (!hyattApplication.isAppInitComplete) {
            Logger2.debug("[waitAppInitComplete] waiting for the app init complete")
            // Removing before posting keeps at most one poll queued, even when this is entered
            // from both onResume and the runnable.
            handler.removeCallbacks(waitRunnable)
            handler.postDelayed(waitRunnable, 100)
        } else {
            checkEnvironment()
        }
    }
}
