/*
 * Builds the account screen, showing or hiding entries by login state and sending each tap to
 * analytics before acting on it. Some taps start an activity directly. Personal information,
 * preferences and payment cards instead ask the view model to load data, and observeViewModel
 * opens the target screen once the matching LiveData reports completion. While a load runs, a
 * loading dialog is shown, and on error it is dismissed and a generic alert appears. Sign-out
 * follows the same LiveData route. The view model must be created in onCreate before
 * observeViewModel registers on its fields.
 */
package com.lanrivo.v4.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.restservice.model.makereservation.PreferenceInfoSetBean
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.resources.StringIds2
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.AppSettingsActivityV4
import com.lanrivo.v4.activities.DebugActivityV4
import com.lanrivo.v4.activities.FavoriteActivityV4
import com.lanrivo.v4.activities.PaymentActivityV4
import com.lanrivo.v4.activities.PersonalInformationActivityV4
import com.lanrivo.v4.activities.PreferenceActivityV4
import com.lanrivo.v4.activities.ProfileGeneralActivityV4
import com.lanrivo.v4.analytics.MyAccountAnalytics
import com.lanrivo.v4.models.member.CreditCard
import com.lanrivo.v4.repositories.AppShortcutManager
import com.lanrivo.v4.repositories.LoginRepository
import com.lanrivo.v4.utils.orEmpty
import com.lanrivo.v4.viewmodels.LoadResult.Error
import com.lanrivo.v4.viewmodels.LoadResult.Idle
import com.lanrivo.v4.viewmodels.LoadResult.Loading
import com.lanrivo.v4.viewmodels.LoadResult.Success
import com.lanrivo.v4.viewmodels.ProfileFragmentViewModelV4
import app.binding.mapper.LayoutIds
import app.binding.mapper.ViewIds
import app.ui.base.ScreenHost
import javax.inject.Inject

class ProfileFragment : BaseFragment() {

    companion object { fun newInstance(args: Bundle?): ProfileFragment = ProfileFragment().apply { arguments = args.orEmpty() } }

    @Inject lateinit var profileScreenAnalyticsControllerV4: MyAccountAnalytics
    @Inject lateinit var loginRepository: LoginRepository
    @Inject lateinit var shortcutRepositoryV4: AppShortcutManager

    /**
     * Assigned in onCreate, and any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profileFragmentViewModelV4: ProfileFragmentViewModelV4

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_v4_profile, container, false)
    }

    override fun onDestroy() {
        // The analytics event is sent before the superclass tears the fragment down.
        profileScreenAnalyticsControllerV4.trackBackTap()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to this fragment, so the same view model instance is returned
        // across configuration changes while the fragment's owner lives.
        profileFragmentViewModelV4 = ViewModelProvider(this, viewModelFactory).get(ProfileFragmentViewModelV4::class.java)
        profileScreenAnalyticsControllerV4.trackMyAccountView()
        // Must follow the assignment above, because the observers read the lateinit view model.
        observeViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // User Profile is only available when the user is logged in
        if (!SessionCache.getInstance().isLoggedIn) {
            // Six member-only entries are hidden here, and the toolbar title is set only in this
            // branch.
            requireView().findViewById<TextView>(ViewIds.personalItem).visibility = GONE
            requireView().findViewById<TextView>(ViewIds.paymentItem).visibility = GONE
            requireView().findViewById<MaterialButton>(ViewIds.signOut).visibility = GONE
            requireView().findViewById<TextView>(ViewIds.settingsItem).visibility = GONE
            requireView().findViewById<TextView>(ViewIds.favoritesItem).visibility = GONE
            requireView().findViewById<TextView>(ViewIds.preferencesItem).visibility = GONE
            (activity as ScreenHost).setToolbarTitle(getString(StringIds2.profile_title))
        } else {
            // Together with the branch above, only one of the sign-in and sign-out buttons stays
            // visible.
            requireView().findViewById<MaterialButton>(ViewIds.signIn).visibility = GONE
        }

        // Personal Information
        requireView().findViewById<TextView>(ViewIds.personalItem).setOnClickListener {
            profileScreenAnalyticsControllerV4.trackPersonalTap()
            // Nothing is opened here; the accountInfo observer starts the personal information
            // screen when the load finishes.
            profileFragmentViewModelV4.loadLatestAccountInfo()
        }

        // Payment
        requireView().findViewById<TextView>(ViewIds.paymentItem).setOnClickListener {
            profileScreenAnalyticsControllerV4.trackPaymentTap()
            profileFragmentViewModelV4.loadCreditCards()
        }

        // Sign Out
        requireView().findViewById<MaterialButton>(ViewIds.signOut).setOnClickListener {
            profileScreenAnalyticsControllerV4.trackSignOutTap()
            // The fingerprint-login flag is read before sign-out starts and passed to the view
            // model, because it describes the user who is still signed in at this point.
            val fipUser = SessionCache.getInstance().getUserBoolean("key_fingerprint_login")
            // Shortcuts are reset before the sign-out request, so they are cleared even if the
            // request later fails.
            shortcutRepositoryV4.resetShortcuts()
            // The outcome arrives through signOutStatus, which controls the loading dialog and the
            // failure message.
            profileFragmentViewModelV4.signOut(fipUser)
        }

        // Settings
        requireView().findViewById<TextView>(ViewIds.settingsItem).setOnClickListener {
            profileScreenAnalyticsControllerV4.trackSettingsTap()
            val intent = Intent()
            intent.setClass(requireContext(), AppSettingsActivityV4::class.java)
            startActivity(intent)
        }

        // About
        requireView().findViewById<TextView>(ViewIds.aboutItem).setOnClickListener {
            profileScreenAnalyticsControllerV4.trackAppInfoTap()
            // The target fragment is named by its simple class name, and ProfileGeneralActivityV4
            // receives it through createIntent.
            val intent = ProfileGeneralActivityV4.createIntent(
                requireContext(),
                AboutFragmentV4::class.java.simpleName
            )
            startActivity(intent)
        }

        // Legal
        requireView().findViewById<TextView>(ViewIds.legalItem).setOnClickListener {
            profileScreenAnalyticsControllerV4.trackLegalTap()
            val intent = ProfileGeneralActivityV4.createIntent(
                requireContext(),
                LegalFragmentV4::class.java.simpleName
            )
            startActivity(intent)
        }

        // Debug
        requireView().findViewById<View>(ViewIds.divider7)
                .visibility = GONE
        requireView().findViewById<TextView>(ViewIds.debugItem)
                .visibility = GONE
        requireView().findViewById<TextView>(ViewIds.debugItem).setOnClickListener {
            startActivity(DebugActivityV4.createIntent(requireContext()))
        }

        // Favorites
        requireView().findViewById<TextView>(ViewIds.favoritesItem).setOnClickListener {
            profileScreenAnalyticsControllerV4.trackFavoritesTap()
            startActivity(FavoriteActivityV4.createIntent(requireContext()))
        }

        // My Preferences
        requireView().findViewById<TextView>(ViewIds.preferencesItem).setOnClickListener {
            profileScreenAnalyticsControllerV4.trackPreferenceTap()
            // The preferences screen opens only after the accountPreferences observer receives a
            // Success.
            profileFragmentViewModelV4.loadAccountPreferences()
        }

        // Sign In
        requireView().findViewById<MaterialButton>(ViewIds.signIn).setOnClickListener {
            // Sign-in is delegated to the login repository, and no activity is started from this
            // fragment.
            loginRepository.returnToSignIn()
        }
    }

    private fun observeViewModel() {
        // The fragment itself is the lifecycle owner, so the observers receive updates while it is
        // started and are registered once per onCreate.
        profileFragmentViewModelV4.accountInfo.observe(this) { result ->
            when (result) {
                Loading -> showLoadingDialog()
                is Idle -> {
                    dismissLoadingDialog()
                    val intent = Intent(activity, PersonalInformationActivityV4::class.java)
                    // This extra holds the fully qualified class name, unlike the simple names
                    // passed for About and Legal.
                    intent.putExtra(
                        "target_fragment_name",
                        PersonalInformationFragmentV4::class.java.name
                    )
                    startActivity(intent)
                }
                is Error -> {
                    dismissLoadingDialog()
                    FormatUtils.showAlertDialog(
                        activity, getString(StringIds2.system_error_title),
                        getString(StringIds2.network_err_unknown),
                        getString(StringIds2.dialog_ok)
                    )
                }
                else -> {}
            }
        }

        profileFragmentViewModelV4.accountPreferences.observe(this) { result ->
            when (result) {
                Loading -> showLoadingDialog()
                is Success -> {
                    dismissLoadingDialog()
                    val intent = Intent()
                    intent.setClass(requireContext(), PreferenceActivityV4::class.java)
                    // The result is cast to PreferenceInfoSetBean, so a payload of any other type
                    // throws ClassCastException at this point.
                    intent.putExtra("KEY_PREFERENCE_BEAN", result.result as PreferenceInfoSetBean)
                    startActivity(intent)
                }
                is Error -> {
                    dismissLoadingDialog()
                    FormatUtils.showAlertDialog(
                        activity, getString(StringIds2.system_error_title),
                        getString(StringIds2.network_err_unknown),
                        getString(StringIds2.dialog_ok)
                    )
                }
                else -> {}
            }
        }

        profileFragmentViewModelV4.creditCards.observe(this) { result ->
            when (result) {
                Loading -> showLoadingDialog()
                is Success -> {
                    dismissLoadingDialog()
                    // The result is cast to ArrayList of CreditCard without a runtime check on the
                    // element type.
                    startActivity(
                        PaymentActivityV4.createIntent(requireContext(), result.result as ArrayList<CreditCard>)
                    )
                }
                is Error -> {
                    dismissLoadingDialog()
                    FormatUtils.showAlertDialog(
                        activity, getString(StringIds2.system_error_title),
                        getString(StringIds2.network_err_unknown),
                        getString(StringIds2.dialog_ok)
                    )
                }
                else -> {}
            }
        }

        profileFragmentViewModelV4.signOutStatus.observe(this) { status ->
            when (status) {
                Loading -> showLoadingDialog()
                // A finished sign-out only closes the dialog, and no navigation happens in this
                // observer.
                Idle -> dismissLoadingDialog()
                is Error -> {
                    dismissLoadingDialog()
                    // The title is empty, and the message is null if the fragment has no context.
                    // The error code from the failed status is passed along for the dialog to
                    // show.
                    FormatUtils.showDialog(
                        context, "",
                        context?.getString(StringIds2.log_out_failure_tip),
                        status.hyattError?.errorCode, false
                    )
                }
                else -> {}
            }
        }
    }
}
