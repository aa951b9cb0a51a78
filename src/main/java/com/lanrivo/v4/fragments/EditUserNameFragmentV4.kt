/*
 * Provides a screen where the user edits their account username. onCreate builds the tracking
 * parameters once and records the screen. onViewCreated fills the field from the stored account
 * info and sets the host's toolbar title and subtitle. onAfterDisplay logs an event, reads and
 * trims the field, validates it, then calls the repository. On success it writes the new name into
 * the cached account and goes back; on failure it shows an error dialog. The returned Job is kept
 * so a pending update is cancelled when the view is destroyed.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.model.MyAccountInfo
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.ValidationEditTextV4
import kotlinx.coroutines.Job
import java.util.Locale

class EditUserNameFragmentV4 : BaseFragment() {
    private var listener: ScreenHost? = null
    private var saveJob: Job? = null
    /**
     * Filled once in setupTracking and then reused, unchanged, for the screen call and both
     * trackEvent calls.
     */
    private val trackingParams = HashMap<String, Any?>()
    /**
     * Must be assigned before onCreate, because setupTracking reads it there; otherwise Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var myStaysUtilsFactory: ServiceFactory
    lateinit var accountRepository: AccountRepository

    private fun setupTracking() {
        trackingParams["page_name"] = "Profile:EditUsername:MobileApp"
        SearchParams.addLoyaltyParams(trackingParams)
        val factory = myStaysUtilsFactory.create()
        // When there is no current stay, displayStatus receives null.
        trackingParams["opera_status"] = displayStatus(factory.currentStay()?.reservationInfo)
    }

    private fun saveUserName(userName: String) {
        showLoadingDialog()
        // The callback dismisses the loading dialog before branching, so the dialog closes on both
        // failure and success.
        saveJob = accountRepository.updateUserName(userName) { result: ApiResult<Unit> ->
            dismissLoadingDialog()
            if (result is ApiResult.Failure) {
                // The error may be null, so the dialog can receive null title, message and code.
                val error = result.error?.toDto()
                FormatUtils.showErrorDialog(activity,
                        error?.title,
                        error?.message,
                        error?.errorCode,
                        false)
            } else {
                // The cached account is changed in place and stored back. If nothing is cached,
                // the name is not stored locally, but the screen still goes back.
                val account: MyAccountInfo? = HyattAppStateManager.getInstance().accountInfo
                if (account != null) {
                    account.userName = userName
                    HyattAppStateManager.getInstance().accountInfo = account
                }
                // activity is null once the fragment is detached, which can happen before the
                // callback runs.
                if (activity != null) {
                    activity!!.onBackPressed()
                }
            }
        }
    }

    private fun isValidUserName(userName: String): Boolean {
        val length = userName.length
        // Needs 6 to 35 characters, all alphanumeric. For example, "abc12" (5) fails, "guest2024"
        // (9) passes, and 36 characters fail.
        if (length < 6 || length > 35 || !FormatUtils.isAlphanumeric(userName)) {
            if (activity != null) {
                val title = getString(R.string.invalid_username)
                val message = getString(R.string.username_error)
                val buttonPositive = getString(R.string.dialog_ok)
                // The dialog is shown only while attached, but false is returned either way.
                HytDialog(activity!!, title, message, null, null, buttonPositive, DismissClickListener).show()
            }
            return false
        }
        return true
    }

    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        hyattAnalyticsManager!!.trackEvent("tap_cancel", trackingParams)
    }

    override fun onAfterDisplay() {
        super.onAfterDisplay()
        hyattAnalyticsManager!!.trackEvent("tap_save", trackingParams)
        // requireView throws if the view has not been created yet.
        val userNameET = requireView().findViewById<ValidationEditTextV4?>(R.id.user_name)
        val userName = userNameET!!.text.toString().trim()
        if (isValidUserName(userName)) {
            saveUserName(userName)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host has to implement both callback interfaces
            context as BundleCallback
            listener = context as ScreenHost
        } catch (e: ClassCastException) {
            // Both failed casts end up here and are rethrown with the host's description.
            throw ClassCastException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTracking()
        hyattAnalyticsManager!!.trackScreen(trackingParams)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_v4_edit_username, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels an update still in flight; calling cancel on a finished Job has no effect.
        saveJob?.cancel()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty field when there is no account info or no username.
        val value = myAccountInfo?.userName ?: ""
        requireView().findViewById<ValidationEditTextV4>(R.id.user_name).setText(value)
        if (listener != null) {
            listener!!.setToolbarTitle(getString(R.string.profile_edit_username_title))
            listener!!.setSubtitle(getString(R.string.btn_done).uppercase(Locale.getDefault()))
        }
    }

    companion object {
        private val TAG: String = EditUserNameFragmentV4::class.java.name
        /**
         * Shared click handler that only closes the dialog that fired it.
         */
        private val DismissClickListener = DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> dialog!!.dismiss() }
    }
}
