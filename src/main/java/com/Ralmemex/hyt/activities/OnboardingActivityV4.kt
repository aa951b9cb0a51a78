/*
 * Shows the first onboarding screen and lets the user continue into the onboarding pager or skip
 * straight to the home screen. Both buttons log an analytics event, start the next screen and
 * finish this activity. On English or Chinese locales, a privacy dialog that cannot be cancelled
 * appears until the user acknowledges it. The acknowledgement is stored through the repository, so
 * later launches skip the dialog. The location helper singleton is initialized in onCreate and
 * released in onDestroy, and these calls must stay paired.
 */
package com.Ralmemex.hyt.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.core.analytics.OnboardingAnalyticsController
import app.navigation.StartIntentFactory as IntentRouter
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.LinkUtils
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.appstate.LocationHelper
import com.Ralmemex.hyt.repository.AppInitRepository
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.BaseActivityV4
import com.lanrivo.v4.utils.StartupTimeTracker
import com.lanrivo.v4.utils.ViewAppearType
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.prepareLaunch as attachSource
import com.lanrivo.v4.utils.makeStatusBarTransparent
import com.lanrivo.v4.utils.startActivityAnimationOptions as startActivityWithOptions
import com.lanrivo.v4.utils.wrapInHtmlLink
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.StandardDialogInfo
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.delay

class OnboardingActivityV4 : BaseActivityV4() {

    /**
     * These lateinit fields must be injected before onCreate reads them, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appInitRepository: AppInitRepository
    @Inject
    lateinit var onboardingAnalyticsController: OnboardingAnalyticsController
    @Inject
    lateinit var appStartupTimeUtils: StartupTimeTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTransparent()
        setContentView(R.layout.activity_v4_onboarding)

        // Initialization comes before the settings check, and both calls use this activity. The
        // matching release is in onDestroy.
        LocationHelper.getInstance().initialize(this, null)
        LocationHelper.getInstance().checkLocationSettings(this)
        findViewById<ImageView>(R.id.nextButton).setOnClickListener {
            onboardingAnalyticsController.trackContinue()
            openPagerAndFinish()
        }
        // Unlike the continue button, skipping also clears the first-in flag through
        // launchHomeAndFinish.
        findViewById<MaterialButton>(R.id.skipOnboardButton).setOnClickListener {
            onboardingAnalyticsController.trackSkip()
            launchHomeAndFinish()
        }
        // Called after setContentView, so the dialog appears over the laid-out screen.
        showPrivacyPolicyIfNeeded()
    }

    override fun onDestroy() {
        super.onDestroy()
        LocationHelper.getInstance().release(this)
    }

    override fun onResume() {
        super.onResume()
        this.appStartupTimeUtils.logViewAppear(ViewAppearType.OnboardingViewAppear)
    }

    private fun showPrivacyPolicyIfNeeded() {
        // Two early exits: a locale other than English or Chinese, or a policy already
        // acknowledged.
        if (!FormatUtils.isEnglishOrChineseLocale()) {
            return
        }
        if (appInitRepository.isPrivacyPolicyAcknowledged()) {
            return
        }
        // launchWhenCreated pauses the block while the lifecycle is below CREATED and cancels it
        // on destroy. It then waits 500 ms before building the dialog.
        lifecycleScope.launchWhenCreated {
            delay(500)
            val privacyInfoFormat = getString(R.string.privacy_policy_description)
            // These hrefs are keys matched by the click handler below, not real addresses.
            val wrappedPhrase1 = getString(R.string.privacy_policy_phrase_1).wrapInHtmlLink("hcomPrivacyTermsUrl")
            val wrappedPhrase2 = getString(R.string.privacy_policy_phrase_2).wrapInHtmlLink("wohTermsUrl")
            // The format string receives the first phrase as its first argument and the second
            // phrase as its second.
            val completeInfo = String.format(privacyInfoFormat, wrappedPhrase1, wrappedPhrase2)
            // The parent is null because the dialog supplies the container for this view.
            val view = LayoutInflater.from(this@OnboardingActivityV4).inflate(R.layout.view_v4_dialog_text_content, null)
            view.findViewById<TextView>(R.id.contentTv).apply {
                ViewUtils.applyClickableHtml(this, completeInfo) {
                    // Only the two known keys open a page. Any other link URL is ignored.
                    when (it.url) {
                        "wohTermsUrl" -> {
                            // Without a configured terms URL, the help page path uses the
                            // lowercased language tag, so en-US becomes en-us.
                            val url = LinkUtils.getTermsUrl("wohTermsUrl") ?: String.format("https://help.hotel.example/%s/terms/loyalty-terms.html", LocaleManager.getCurrentLanguageTag().lowercase(Locale.getDefault()))
                            FormatUtils.openUrl(this@OnboardingActivityV4, url)
                        }
                        "hcomPrivacyTermsUrl" -> {
                            // Falls back to the general privacy policy URL when no specific one is
                            // configured.
                            val url = LinkUtils.getTermsUrl("hcomPrivacyTermsUrl") ?: LinkUtils.getPrivacyPolicyUrl()
                            FormatUtils.openUrl(this@OnboardingActivityV4, url)
                        }
                    }
                }
            }

            val dialog = HytDialog.factory.createStandard(
                this@OnboardingActivityV4,
                StandardDialogInfo(
                    title = this@OnboardingActivityV4.getString(R.string.privacy_policy_title),
                    customContentView = view,
                    positiveButtonText = getString(R.string.i_acknowledge),
                    positiveListener = DialogInterface.OnClickListener { _, _ ->
                        appInitRepository.acknowledgePrivacyPolicy()
                    }
                )
            ).apply {
                // Back presses and taps outside cannot dismiss the dialog. Acknowledgement is
                // recorded only through the positive button.
                setCancelable(false)
            }
            dialog.show()
        }
    }

    private fun launchHomeAndFinish() {
        // Only the skip path clears this flag. The continue path leaves it unchanged.
        appInitRepository.setFirstInV4(false)
        val intent = IntentRouter.createIntent(this, "onboarding")
        intent.attachSource(this)
        this.startActivityWithOptions(intent, true)
        // Finishing removes onboarding from the back stack, so Back from home does not return
        // here.
        finish()
    }

    private fun openPagerAndFinish() {
        val intent = OnboardingPagerActivityV4.newIntent(this)
        intent.attachSource(this)
        this.startActivity(intent)
        // Same as the skip path: the pager is started first, then this activity finishes.
        finish()
    }

    companion object {
        /**
         * Builds the explicit intent that other screens use to open this activity.
         */
        fun createIntent(context: Context) = Intent(context, OnboardingActivityV4::class.java)
    }
}
