/*
 * Drives an app settings screen that shows the current currency, language, biometric option and
 * notification status, and opens a separate activity for each setting when its row is tapped.
 * During creation it sets the toolbar title, records a page view and builds two view models. View
 * setup then loads currencies, and the notification status is synced and observed only once the
 * currency state reaches Success or Error. The currency and notification screens are started for a
 * result, and onActivityResult writes their returned values back into the rows. It also stores
 * those values in fields that are passed along the next time those screens open.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.binding.mapper.LayoutIds
import app.binding.mapper.ViewIds
import app.ui.base.ScreenHost
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.restservice.model.currency.CurrencyInfo
import com.Ralmemex.hyt.restservice.model.settings.NotificationPreferenceResponse
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.activities.AppSettingsActivityV4
import com.lanrivo.v4.activities.CurrencySettingActivityV4
import com.lanrivo.v4.activities.FingerprintSettingActivityV4
import com.lanrivo.v4.activities.LanguageSettingActivityV4
import com.lanrivo.v4.activities.MobileKeySettingsActivityV4
import com.lanrivo.v4.analytics.AppSettingsAnalytics
import com.lanrivo.v4.repositories.SettingsRepository
import com.lanrivo.v4.utils.LanguageCodes
import com.lanrivo.v4.viewmodels.ContentState
import com.lanrivo.v4.viewmodels.CurrencyFragmentViewModelV4
import com.lanrivo.v4.viewmodels.CurrencyListState
import com.lanrivo.v4.viewmodels.NotificationSettingsViewModelV4
import java.io.Serializable
import javax.inject.Inject

class AppSettingsFragment : BaseFragment() {

    @Inject lateinit var settingsRepository: SettingsRepository

    @Inject lateinit var settingsScreenAnalyticsController: AppSettingsAnalytics

    lateinit var currencyFragmentViewModel: CurrencyFragmentViewModelV4

    lateinit var notificationSettingsViewModelV4: NotificationSettingsViewModelV4

    /**
     * Holds the currency description as displayed. It is set from the loaded list or from the
     * currency screen's result, and is sent to that screen only when currencyList has been
     * initialized.
     */
    lateinit var initialCurrencyText: String

    /**
     * Null until the notification view model reports Success or the notification screen returns a
     * result. While it is null, the notification screen is opened without the preference extra.
     */
    private var notificationPreference: NotificationPreferenceResponse? = null

    /**
     * Assigned only when the currency state reaches Success. The currency row checks
     * isInitialized, so tapping before loading finishes or after a load error starts the currency
     * screen without extras.
     */
    lateinit var currencyList: List<CurrencyInfo>

    companion object {
        // The given bundle, which may be null, becomes the fragment arguments unchanged.
        fun newInstance(bundle: Bundle?): AppSettingsFragment {
            val fragment = AppSettingsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        (activity as ScreenHost).setToolbarTitle(getString(StringIds2.app_settings)) // Title
        settingsScreenAnalyticsController.trackPageView()

        // The view models are assigned here, before the view exists, so they are ready when
        // onViewCreated calls setupViews.
        currencyFragmentViewModel =
            ViewModelProvider(this, viewModelFactory)[CurrencyFragmentViewModelV4::class.java]

        notificationSettingsViewModelV4 =
            ViewModelProvider(
                this,
                viewModelFactory
            )[NotificationSettingsViewModelV4::class.java]

        return inflater.inflate(LayoutIds.fragment_v4_app_settings, container, false)
    }


    /**
     * Returns false after tracking, so the back press is not consumed by this fragment.
     */
    override fun onBackPressed(): Boolean {
        settingsScreenAnalyticsController.trackBack()
        return false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Relies on the view models assigned in onCreateView; both are lateinit, so running this
        // first would throw.
        setupViews()

        requireView().findViewById<LinearLayout>(ViewIds.ll_finger).setOnClickListener {
            settingsScreenAnalyticsController.trackBiometrics()
            startActivity(Intent(requireContext(), FingerprintSettingActivityV4::class.java))
        }

        requireView().findViewById<LinearLayout>(ViewIds.ll_mobile_entry).setOnClickListener {
            settingsScreenAnalyticsController.trackMobileEntry()
            startActivity(MobileKeySettingsActivityV4.createIntent(requireContext()))
        }

        requireView().findViewById<LinearLayout>(ViewIds.ll_notification).setOnClickListener {
            settingsScreenAnalyticsController.trackNotifications()
            val intent = Intent(activity, AppSettingsActivityV4::class.java).apply {
                putExtra("target_fragment_name", NotificationSettingsFragmentV4::class.java.name)
                notificationPreference?.let {
                    putExtra(
                        "KEY_NOTIFICATION_PREFERENCE",
                        it
                    )
                }
            }
            // Request code 101 routes the returned result to the notification branch of
            // onActivityResult.
            startActivityForResult(intent, 101)
        }

        requireView().findViewById<LinearLayout>(ViewIds.ll_language).setOnClickListener {
            settingsScreenAnalyticsController.trackLanguage()
            startActivity(Intent(requireContext(), LanguageSettingActivityV4::class.java))
        }

        requireView().findViewById<LinearLayout>(ViewIds.ll_currency).setOnClickListener {
            settingsScreenAnalyticsController.trackCurrency()
            val intent = Intent(requireContext(), CurrencySettingActivityV4::class.java)
            if (::currencyList.isInitialized) {
                intent.putExtra("key_currency_list", currencyList as Serializable)
                intent.putExtra("key_initial_selected_text", initialCurrencyText)
            }
            // Request code 100 routes the returned result to the currency branch of
            // onActivityResult.
            startActivityForResult(intent, 100)
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as backing out of the screen, leaves the rows and
        // stored fields unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {
                    val tvCurrency = requireView().findViewById<TextView>(ViewIds.tv_currency)
                    tvCurrency.text = data?.getStringExtra("selected_text")
                    // A null data or missing extra leaves the text view empty, so
                    // initialCurrencyText becomes an empty string rather than staying unset.
                    initialCurrencyText = tvCurrency.text.toString()
                }

                101 -> {
                    var isNotificationOn = false
                    if (data != null) {
                        // Defaults to false when the extra is missing, and stays false when data
                        // is null, so the row then shows off.
                        isNotificationOn = data.getBooleanExtra("KEY_NOTIFICATION_STATE", false)
                        notificationPreference =
                            data.getSerializableExtra("KEY_NOTIFICATION_PREFERENCE") as NotificationPreferenceResponse?
                    }

                    val tvNotificationStatus =
                        requireView().findViewById<TextView>(ViewIds.tv_notifications_status)
                    // The row shows on only when both the device check and the returned state are
                    // true. For example, a returned true while areNotificationsEnabled2 is false
                    // still shows off.
                    if (FormatUtils.areNotificationsEnabled2() && isNotificationOn) {
                        tvNotificationStatus.text =
                            getString(StringIds2.notifications_on)
                    } else {
                        tvNotificationStatus.text =
                            getString(StringIds2.notifications_off)
                    }
                }
            }
        }
    }

    private fun setupViews() {

        //shows the selected currency
        currencyFragmentViewModel.loadCurrencies()
        // Idle shows the loading dialog. Success and Error both dismiss it and then move on to
        // notification settings, so the notification status loads after the currency request
        // finishes either way.
        currencyFragmentViewModel.currencyState.observe(viewLifecycleOwner) {
            if (it == CurrencyListState.Idle) {
                showLoadingDialog()
            } else if (it is CurrencyListState.Success) {
                dismissLoadingDialog()
                currencyList = it.currencyList.currencyList
                val currencyTextView = requireView().findViewById<TextView>(ViewIds.tv_currency)
                // Compares the stored currency code with each entry ignoring case, so usd matches
                // USD. With no match the description is null and the row is left blank.
                val selectedCurrencyDescription =
                    currencyList.firstOrNull { currency ->
                        currency.currencyCode.equals(
                            it.initialCurrencyCodePreference,
                            ignoreCase = true
                        )
                    }?.description
                currencyTextView.text = selectedCurrencyDescription
                // Reading the text back gives an empty string when no currency matched, so
                // initialCurrencyText is always assigned here.
                initialCurrencyText = currencyTextView.text.toString()
                observeNotificationSettings()
            } else if (it is CurrencyListState.Error) {
                dismissLoadingDialog()
                observeNotificationSettings()
            }
        }

        //shows the selected language
        val languageCode =
            LocaleManager.getCurrentLanguageTag()
        val languageTextView = requireView().findViewById<TextView>(ViewIds.tv_language)
        // Maps the current locale tag to the label shown in the language row.
        languageTextView.text = LanguageCodes.fromCode(languageCode)

        //shows biometrics based on device
        if (FormatUtils.hasFingerprint(requireContext())) {
            // The row is only ever made visible here. On devices without a fingerprint it keeps
            // whatever visibility the layout gives it.
            val biometricLayout = requireView().findViewById<LinearLayout>(ViewIds.ll_finger)
            biometricLayout.visibility = View.VISIBLE
        }
    }

    private fun observeNotificationSettings() {
        // This runs on every currency Success or Error, so each time notification settings are
        // observed, forceSyncNotificationSettings is called first.
        settingsRepository.forceSyncNotificationSettings()

        // When areNotificationsEnabled2 is false, the view model is never queried and the row is
        // set to off directly.
        if (FormatUtils.areNotificationsEnabled2()) {
            notificationSettingsViewModelV4.retrieveNotificationPreference()
            notificationSettingsViewModelV4.state.observe(viewLifecycleOwner) { state ->
                if (state == ContentState.Idle) {
                    showLoadingDialog()
                } else if (state is ContentState.Success) {
                    dismissLoadingDialog()
                    // The preference is kept so it can be passed to the notification screen. The
                    // on or off status comes from the view model's hasEnabledPreference check on
                    // its preference list.
                    notificationPreference = state.result as NotificationPreferenceResponse
                    val isOnOff =
                        notificationSettingsViewModelV4.hasEnabledPreference(notificationPreference?.notificationPreferenceList)
                    val tvNotificationStatus =
                        requireView().findViewById<TextView>(ViewIds.tv_notifications_status)
                    if (isOnOff) {
                        tvNotificationStatus.text =
                            getString(StringIds2.notifications_on)
                    } else {
                        tvNotificationStatus.text =
                            getString(StringIds2.notifications_off)
                    }
                } else if (state is ContentState.Error) {
                    // An error only dismisses the dialog, leaving the status row with whatever
                    // text it already had.
                    dismissLoadingDialog()
                }
            }
        } else {
            val tvNotificationStatus =
                requireView().findViewById<TextView>(ViewIds.tv_notifications_status)
            tvNotificationStatus.text = getString(StringIds2.notifications_off)
        }

    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
