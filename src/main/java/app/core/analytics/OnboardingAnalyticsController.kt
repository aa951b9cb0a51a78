package app.core.analytics

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import javax.inject.Inject

/**
 * Analytics for the onboarding screens: one action per button the user taps there.
 */
class OnboardingAnalyticsController @Inject constructor(
    private val hyattAnalyticsManager: HyattAnalyticsManager
) {

    fun trackContinue() = track("onboarding_tap_continue")

    fun trackSkip() = track("onboarding_tap_skip")

    fun trackDone() = track("onboarding_tap_done")

    fun trackJoin() = track("onboarding_tap_join")

    fun trackSignIn() = track("onboarding_tap_sign_in")

    private fun track(action: String) {
        hyattAnalyticsManager.trackActionWithData(action, null)
    }
}
