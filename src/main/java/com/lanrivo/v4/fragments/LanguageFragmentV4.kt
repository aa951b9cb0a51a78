/*
 * Shows the supported locales as a single-choice list and, depending on a launch argument, either
 * changes the app language or updates the account's email language. In app mode, a pick opens a
 * confirm dialog whose yes button saves the locale, and a change seen in the "languages_pref"
 * preferences then clears repository caches, resends the push token and restarts the task at the
 * router's activity. In email mode, a pick is saved remotely and, on success, the hosting activity
 * finishes with the new tag. The preference listener is active between onStart and onStop, and the
 * pending save job is cancelled in onDestroy.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.mapper.LayoutIds
import app.binding.mapper.ViewIds
import app.navigation.ActivityRouter
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.businesslogic.PushRegistrationHelper
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.restservice.model.MyLocale
import com.Ralmemex.hyt.restservice.model.makereservation.EmailLanguageBean
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.analytics.ProfilePreferencesAnalytics
import com.lanrivo.v4.recyclerviewadapters.SingleChoiceAdapter
import com.lanrivo.v4.recyclerviewadapters.SingleChoiceItem
import com.lanrivo.v4.repositories.ContentCardsRepository
import com.lanrivo.v4.repositories.NoStayBgRepository
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.repositories.SettingsRepository
import com.lanrivo.v4.utils.LanguageCodes
import com.lanrivo.v4.widgets.HytDialog
import kotlinx.coroutines.Job
import java.util.Locale
import javax.inject.Inject

/**
 * Lets the user change their app language.
 *
 * This fragment can also be used to change the user's preferred email language.
 */
class LanguageFragmentV4 : BaseFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        private const val ARG_IS_CHANGING_EMAIL_LANGUAGE = "change email language"
        /**
         * Read as an argument in email mode, and reused as the key of the result extra that
         * carries the saved language tag.
         */
        private const val ARG_EMAIL_LANGUAGE_ID = "email language id"
        private const val PREFERENCES_NAME = "languages_pref"

        private val TAG = LanguageFragmentV4::class.java.simpleName

        /**
         * A null bundle becomes an empty one, so arguments are never null and onCreate falls back
         * to app-language mode with the current tag.
         */
        fun newInstance(extras: Bundle? /* nullable */): LanguageFragmentV4 =
            LanguageFragmentV4().apply {
                arguments = extras ?: Bundle()
            }
    }

    /**
     * Display names kept parallel to supportedLanguages: row i in one is entry i in the other,
     * which entrySelected relies on.
     */
    private var languageNames: List<String> = emptyList()
    private var supportedLanguages: List<MyLocale> = emptyList()

    /**
     * Key derived from emailLanguageId; it becomes the title that is pre-selected in the list.
     */
    private var emailLanguageKey: String? = null
    private var emailLanguageId: String? = null

    /**
     * Pending email-language update, null until a save starts; it is cancelled in onDestroy.
     */
    private var saveJob: Job? = null

    private var selectedItem: SingleChoiceItem? = null

    /**
     * Preferences from LocaleManager that this fragment listens to while started;
     * onSharedPreferenceChanged acts only when the changed instance is the activity's
     * "languages_pref" preferences.
     */
    private var preferences = LocaleManager.getPreferences()

    /**
     * Set once from arguments in onCreate, and chooses between the email and app language flows in
     * entrySelected and onBeforeDisplay.
     */
    private var changingEmailLanguage = false

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var propertyV4Repository: PropertyV4Repository

    @Inject
    lateinit var settingsRepository: SettingsRepository

    @Inject
    lateinit var currencyRepository: CurrencyRepository

    @Inject
    lateinit var contentCardsRepository: ContentCardsRepository

    @Inject
    lateinit var onboardingFeatureNavigator: ActivityRouter

    @Inject
    lateinit var noStayBgRepository: NoStayBgRepository

    @Inject
    lateinit var preferenceScreenAnalyticsControllerV4: ProfilePreferencesAnalytics

    /**
     * Saves the user's preferred email language and shows the user a loading dialog while the change is processed.
     *
     * If the change is successful, the hosting activity is finished with RESULT_OK and the chosen language id.
     */
    private fun saveEmailLanguage(locale: Locale) {
        val emailLanguageBean = EmailLanguageBean()
        emailLanguageBean.language = LocaleManager.toLanguageTag(locale)

        // The dialog shows before the request starts and the callback dismisses it for any result;
        // only ApiResult.Success ends the screen, so on failure the user stays on the list.
        showLoadingDialog()
        saveJob = accountRepository.updateEmailLanguage(emailLanguageBean) {
            dismissLoadingDialog()

            if (it is ApiResult.Success) {
                val result = Intent().apply {
                    // The result carries the same tag that was sent in the bean, under the
                    // argument's key.
                    putExtra(ARG_EMAIL_LANGUAGE_ID, LocaleManager.toLanguageTag(locale))
                }
                activity?.setResult(Activity.RESULT_OK, result)
                activity?.finish()
            }
        }
    }

    override fun onBeforeDisplay() {
        super.onBeforeDisplay()

        // Back tracking happens only in email mode; app-language mode records nothing here.
        if (changingEmailLanguage) {
            preferenceScreenAnalyticsControllerV4.trackEmailPreferencesBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and again in onStart, since onStop unregisters it.
        preferences.registerOnSharedPreferenceChangeListener(this)

        arguments?.apply {
            changingEmailLanguage =
                getBoolean(ARG_IS_CHANGING_EMAIL_LANGUAGE, false)

            // A missing id argument becomes ""; in app mode the current app tag is used instead,
            // so the list marks the active language.
            emailLanguageId = if (changingEmailLanguage) {
                getString(ARG_EMAIL_LANGUAGE_ID, "")
            } else {
                LocaleManager.getCurrentLanguageTag()
            }

            emailLanguageKey = LanguageCodes.toLanguageKey(emailLanguageId)
        }

        supportedLanguages = LocaleManager.getSupportedLocales()
        languageNames = supportedLanguages.map {
            LocaleManager.getDisplayName(it.locale)
        }

        // indexOf compares the key with display names and yields -1 when none matches; the adapter
        // gets selectedItem.title, not this position, to mark the selection.
        val position = languageNames.indexOf(emailLanguageKey)
        // A null key becomes an empty title.
        selectedItem = SingleChoiceItem(emailLanguageKey ?: "", position)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        return inflater.inflate(
            LayoutIds.fragment_v4_single_choice_picker,
            container,
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the outstanding save; the call does nothing when no email save was started.
        saveJob?.cancel()
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?) {

        // Changes to any other preferences are ignored.
        if (sharedPreferences == activity?.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)) {
            // Cached promos, currencies, content cards, properties and stays are dropped and the
            // stored push token is sent again, so later loads fetch fresh data.
            noStayBgRepository.setCachedPropertyPromos(null)
            noStayBgRepository.loadNoStayBgOfflineList()
            currencyRepository.clearCurrencies()
            contentCardsRepository.clearCache()
            propertyV4Repository.cleanCachedProperties()
            MyStaysUtils.clearCache()
            PushRegistrationHelper.sendStoredToken(settingsRepository)

            val splashActivityIntent =
                onboardingFeatureNavigator.getActivityIntent(requireContext())
            // CLEAR_TASK together with NEW_TASK removes the current back stack and starts the
            // router's activity as the root of a new task; this activity is then finished as well.
            splashActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(splashActivityIntent)
            activity?.finish()
        }
    }

    override fun onStart() {
        super.onStart()
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onStop() {
        super.onStop()
        preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val divider = DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
        // The !! throws if the divider drawable cannot be resolved.
        ContextCompat.getDrawable(requireContext(), DrawableResources.v4_divider_start_inset_16dp)!!.let {
            divider.setDrawable(it)
        }

        view.findViewById<RecyclerView>(ViewIds.recyclerView).run {
            addItemDecoration(divider)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The selection is matched by title, and every pick calls entrySelected.
            adapter = SingleChoiceAdapter(
                languageNames,
                selectedItem?.title,
                this@LanguageFragmentV4::entrySelected
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun entrySelected(item: SingleChoiceItem) {
        selectedItem = item
        // item.position indexes supportedLanguages because languageNames was mapped from it in the
        // same order; picking the third row, for example, gives supportedLanguages[2].
        val selectedLocale = supportedLanguages[item.position].locale

        if (changingEmailLanguage) {
            saveEmailLanguage(selectedLocale)
            // The analytics event fires once the save has started, before its result is known.
            preferenceScreenAnalyticsControllerV4.trackLanguageSelected(selectedLocale)
        } else {
            // Yes saves the locale through ChangeLanguageClickListener; No only dismisses the
            // dialog, which leaves the language unchanged.
            HytDialog(
                requireContext(),
                getString(StringIds2.dialog_change_language_title),
                getString(StringIds2.dialog_change_language_tip),
                getString(StringIds2.dialog_yes),
                ChangeLanguageClickListener(selectedLocale),
                getString(StringIds2.dialog_no),
                DismissClickListener).show()
        }
    }
}
