/*
 * Runs the landing screen: it fades in the logo and buttons, then turns navigation events from the
 * view model into dialogs or other activities. onCreate binds the layout and either starts the
 * entrance animation or just makes the views opaque. It then observes navigation and registers a
 * language-preference listener, which onDestroy removes. Once the guest-access flag is set,
 * continue-as-guest and back open the main activity instead of the guest dialog. Both join entry
 * points return through onActivityResult, and any change in the language preferences clears caches
 * and restarts onboarding in a new task.
 */
package com.lanrivo.v4.activities

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.picasso.factory.CircularRevealHelper
import app.navigation.ActivityRouter
import app.databinding.ButtonBarBinding
import com.Ralmemex.resources.HyattBaseApplication as MainApplication
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.activities.LocaleContextWrapper
import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.appstate.ConfigurationManager
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.repositories.SettingsRepository
import com.lanrivo.v4.utils.StartupTimeTracker
import com.lanrivo.v4.utils.ViewAppearType
import com.lanrivo.v4.utils.makeStatusBarTransparent
import com.lanrivo.v4.viewmodels.NavigationModel
import com.lanrivo.v4.viewmodels.NavigationViewModel
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.SelectionDialogInfo
import java.util.Locale
import javax.inject.Inject
import app.logging.Logger2

class LandingActivityV4 : BaseActivityV4() {

    /**
     * Starts false and becomes true only in updateGuestAccessUi. It is read by the
     * CONTINUE_AS_GUEST branch and by onBackPressed.
     */
    private var guestAccessGranted = false

    @Inject
    lateinit var propertyV4Repository: PropertyV4Repository

    @Inject
    lateinit var settingsRepository: SettingsRepository

    @Inject
    lateinit var currencyRepository: CurrencyRepository

    @Inject
    lateinit var hyattAnalyticsManager: HyattAnalyticsManager

    @Inject
    lateinit var appStartupTimeUtils: StartupTimeTracker

    @Inject
    lateinit var onboardingFeatureNavigator: ActivityRouter

    /**
     * Built on first access, which happens in onCreate when the binding receives the view model,
     * using the viewModelFactory available to this activity.
     */
    private val viewModelLazy = lazy { ViewModelProvider(this, viewModelFactory).get(NavigationViewModel::class.java) }

    private val localePreferencesLazy = lazy { LocaleManager.getPreferences() }

    private val localePreferences: SharedPreferences get() = localePreferencesLazy.value

    private val landingViewModel: NavigationViewModel get() = viewModelLazy.value

    private val localeListener = LocaleSelectionListener()

    /**
     * Handles GIVE_GUEST_ACCESS: sets the flag, shows the cancel button and relabels the guest
     * button in white.
     */
    private fun updateGuestAccessUi() {
        Logger2.debug("guest_access updateGuestAccessUI  here ")
        guestAccessGranted = true
        findViewById<ImageButton>(R.id.landing_cancel).visibility = View.VISIBLE
        findViewById<MaterialButton>(R.id.guestButton).setText(R.string.landing_guest)
        findViewById<MaterialButton>(R.id.guestButton).setTextColor(resources.getColor(R.color.white))
    }

    /**
     * Used when the entrance animation is skipped, so the views it would fade in are shown at full
     * opacity right away.
     */
    private fun resetViewAlpha() {
        listOf(
            findViewById<ImageView>(R.id.landing_logo),
            findViewById<LinearLayout>(R.id.ll_btn),
            findViewById<MaterialButton>(R.id.changeLanguageButton),
            findViewById<MaterialButton>(R.id.guestButton)
        ).forEach { view -> view.alpha = 1f }
    }

    private fun animateScreenContentIn() {
        Logger2.info("[animateScreenContentIn]")

        // The three button views fade from 0 to 1 together over 300 ms, starting 700 ms after
        // start().
        val allViewsAnimator = AnimatorSet().apply {
            duration = 300L
            startDelay = 700L
            val animations = listOf(
                findViewById<LinearLayout>(R.id.ll_btn),
                findViewById<MaterialButton>(R.id.changeLanguageButton),
                findViewById<MaterialButton>(R.id.guestButton)
            ).map { ObjectAnimator.ofFloat(it, View.ALPHA, 0f, 1f) }

            playTogether(animations)
        }

        // Vertical offset from the logo's centre to the root's centre. For example, a root 2000 px
        // high with the logo at top 300 and 400 px high gives 1000 - (300 + 200) = 500, so the
        // logo starts 500 px lower, at mid-screen. It uses measured height and top, so it only
        // makes sense after layout.
        val layoutYDiff = findViewById<ConstraintLayout>(R.id.root_layout).height / 2 -
            (findViewById<ImageView>(R.id.landing_logo).top + findViewById<ImageView>(R.id.landing_logo).height / 2)

        val logoAnim = AnimatorSet().apply {
            duration = 1000
            startDelay = 0

            val animators = listOf(
                ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.landing_logo), View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.landing_logo), View.TRANSLATION_Y, layoutYDiff.toFloat(), 0f)
            )

            // The slide and the fade run together for 1000 ms with no delay. Both the logo and the
            // buttons (700 + 300) therefore finish at 1000 ms.
            play(animators[1]).with(animators[0])
        }

        logoAnim.start()
        allViewsAnimator.start()
    }

    private fun openMainActivity() = startActivity(MainActivityV4.createIntent(this))

    private fun startScreenAnimations() {
        Logger2.info("[kickoffScreenAnimations]")
        // The content animation runs only inside the callback handed to revealWhenLaidOut, not
        // directly here.
        CircularRevealHelper.revealWhenLaidOut(rootLayoutView) {
            animateScreenContentIn()
        }
    }

    /**
     * Pairs each supported locale with its display name and passes the current locale as the
     * selected entry. The confirmed choice goes to localeListener.
     */
    private fun showLanguageSelectionDialog() {
        val data: List<Pair<Locale, String>> = LocaleManager.getSupportedLocales().map { myLocale ->
            myLocale.locale to LocaleManager.getDisplayName(myLocale.locale)
        }

        HytDialog.createSelection(this, SelectionDialogInfo(
            getString(R.string.landing_select_language),
            data,
            LocaleManager.getCurrentLocale(),
            getString(R.string.dialog_confirm),
            localeListener
        )).also { it.show() }
    }

    /**
     * The dialog is created with empty text and null arguments, and its content comes entirely
     * from the inflated custom view. The no-thanks label joins a bold prefix, " - " and a suffix
     * set at 14 dp.
     */
    private fun showContinueAsGuestDialog() {
        val dialog = HytDialog(this, "", "", null, null, null, null)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.v4_dialog_continue_guest, null)
        val firstString = SpannableString(getString(R.string.continue_as_guest_no_thanks_prefix))
        val secondString = SpannableString(getString(R.string.continue_as_guest_no_thanks_suffix))
        firstString.setSpan(StyleSpan(Typeface.BOLD), 0, firstString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        secondString.setSpan(AbsoluteSizeSpan(14, true), 0, secondString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        with(dialogView) {
            findViewById<MaterialButton>(R.id.thanks).text = TextUtils.concat(firstString, " - ", secondString)

            findViewById<MaterialButton>(R.id.thanks).setOnClickListener {
                launchWebLink()
                dialog.dismiss()

                hyattAnalyticsManager.trackActionWithData("continue_as_guest_tap_no_thanks", null)
            }

            findViewById<MaterialButton>(R.id.join).setOnClickListener {
                // this@LandingActivityV4 is needed because inside with(dialogView) the receiver is
                // the View. This join path uses the same request code as the JOIN event, so both
                // are handled in onActivityResult.
                startActivityForResult(JoinHyattActivityV4.newIntent(this@LandingActivityV4), JOIN_REQUEST_CODE)
                dialog.dismiss()

                hyattAnalyticsManager.trackActionWithData("continue_as_guest_tap_join", null)
            }

            findViewById<ImageView>(R.id.iv_close).setOnClickListener(DismissClickListener(dialog))
        }

        dialog.setView(dialogView)
        dialog.show()
    }

    /**
     * Opens the configured guest URL with an ACTION_VIEW intent.
     */
    private fun launchWebLink() {
        val guestUrl = ConfigurationManager.getInstance().getGuestUrl(this)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(guestUrl)))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful join result replaces this screen with the main activity, tagged "join"
        // and with need_update_data set to false. Any other result leaves the landing screen in
        // place.
        if (JOIN_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            startActivity(MainActivityV4.createIntent(this, false, -1, "join").apply {
                putExtra("need_update_data", false)
            })
            finish()
        }
    }

    /**
     * With guest access, back first opens the main activity and then still runs the default back
     * handling.
     */
    override fun onBackPressed() {
        if (guestAccessGranted) {
            openMainActivity()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTransparent()
        val binding = DataBindingUtil.setContentView<ButtonBarBinding>(this, R.layout.activity_v4_landing)
        binding.setViewModel(landingViewModel)

        // The extra defaults to true, so intents built without createIntent still animate. On
        // recreation, savedInstanceState is non-null and the views are made opaque instead.
        val showCircularRevealAnimation = intent.getBooleanExtra("show_circular_reveal_animation", true)
        if (savedInstanceState == null && showCircularRevealAnimation) {
            startScreenAnimations()
        } else {
            resetViewAlpha()
        }

        settingsRepository.updateBackground(findViewById<ConstraintLayout>(R.id.root_layout))

        // Each NavigationModel value maps to one action. CONTINUE_AS_GUEST depends on
        // guestAccessGranted.
        landingViewModel.navigation.observe(this, Observer {
            when (it) {
                NavigationModel.CONTINUE_AS_GUEST -> {
                    if (guestAccessGranted) {
                        openMainActivity()
                    } else {
                        showContinueAsGuestDialog()
                    }
                }
                NavigationModel.SELECT_LANGUAGE -> showLanguageSelectionDialog()
                NavigationModel.CANCEL -> openMainActivity()
                NavigationModel.GIVE_GUEST_ACCESS -> updateGuestAccessUi()
                NavigationModel.SIGN_IN -> startActivity(SignInActivityV4.createIntent(this))
                NavigationModel.JOIN -> startActivityForResult(JoinHyattActivityV4.newIntent(this), JOIN_REQUEST_CODE)
            }
        })
        // preferenceChangeListener is a property set at construction, so it already exists here
        // even though it is declared further down. onDestroy unregisters this same instance.
        localePreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        localePreferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
    }

    override fun onResume() {
        super.onResume()
        appStartupTimeUtils.logViewAppear(ViewAppearType.SignInViewAppear)
        // Asks the view model to recheck guest access every time the screen resumes.
        landingViewModel.checkGuestAccess()
    }

    // Restarts onboarding in a fresh task when the language preferences change
    private val preferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
        if (preferences == getSharedPreferences("languages_pref", Context.MODE_PRIVATE)) {

            // Cleaning cached data
            currencyRepository.clearCurrencies()
            propertyV4Repository.cleanCachedProperties()
            MyStaysUtils.clearCache()

            // The key is never checked, so any change in the languages_pref file leads here.
            // NEW_TASK with CLEAR_TASK drops the existing back stack, and finish() ends this
            // instance.
            val intent = onboardingFeatureNavigator.getActivityIntent(this)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    /**
     * Attached to the close icon of the guest dialog; it only dismisses that dialog.
     */
    private class DismissClickListener(private val dialog: HytDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Saves the chosen locale only when the result is a Locale. The application context is
     * rewrapped with LocaleContextWrapper even when nothing was saved.
     */
    class LocaleSelectionListener : HytDialog.ResultCallback2 {
        override fun onResult(result: Any?) {

            (result as? Locale)?.let { locale -> LocaleManager.saveLocale(locale) }

            (MainApplication.getContext() as? MainApplication)?.also {
                it.setContextWrapper(LocaleContextWrapper.wrap(
                    MainApplication.getContext()
                ))
            }
        }
    }

    companion object Launcher {

        /**
         * Shared by both join launch points and matched in onActivityResult.
         */
        private const val JOIN_REQUEST_CODE = 1212

        /**
         * The boolean becomes the show_circular_reveal_animation extra read in onCreate; false
         * skips the entrance animation.
         */
        @JvmStatic
        fun createIntent(context: Context, showCircularRevealAnimation: Boolean): Intent {
            return Intent(context, LandingActivityV4::class.java).apply {
                putExtra("show_circular_reveal_animation", showCircularRevealAnimation)
            }
        }
    }
}
