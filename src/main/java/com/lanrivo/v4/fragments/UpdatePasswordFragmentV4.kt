/*
 * Lets the user set a new password, either replacing a temporary password or finishing a setup
 * flow identified by a setup SID, then stores the new session and opens the main screen. onCreate
 * reads the arguments to pick the flow, onCreateView wires two validated password fields, and
 * onAfterDisplay submits once both fields pass by calling updatePassword or setupNewPassword. On
 * success a dialog hands the password to saveCredential, which tries to store it through the
 * Google credentials API before requestAccountInfo loads the account and restarts MainActivityV4.
 * The isSubmitting flag lets only one of the save callback, a ten-second timer or an activity
 * result start that last step.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.Ralmemex.resources.HyattBaseApplication as HyattApplication
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.callback.BundleCallback as OnFragmentInteractionListener
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.utils.PasswordToggleListener
import com.Ralmemex.hyt.utils.ServiceFactory
import com.Ralmemex.hyt.utils.ValidationTextWatcher
import com.Ralmemex.hyt.widgets.ValidationLayout
import com.Ralmemex.toolbar.base.BaseActivityI
import com.google.android.gms.auth.api.credentials.Credential
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.repositories.CredentialManager
import com.lanrivo.v4.repositories.LoginRepository
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.ValidationEditTextV4
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UpdatePasswordFragmentV4 : BaseFragment() {

    private lateinit var myStaysUtils: MyStaysUtils
    /**
     * Non-null only in the setup flow, and onAfterDisplay uses that to choose setupNewPassword
     * over updatePassword.
     */
    private var setupPasswordSid: String? = null
    /**
     * Both are read only in the temporary-password flow: temporaryPassword goes to changePassword
     * with the new password, and temporarySessionId becomes the stored session id after success.
     */
    private var temporaryPassword: String? = null
    private var temporarySessionId: String? = null

    private lateinit var rootView: View
    private lateinit var firstPasswordEdit: ValidationEditTextV4
    private lateinit var secondPasswordEdit: ValidationEditTextV4
    private lateinit var firstShowHidePwd: TextView
    private lateinit var secondShowHidePwd: TextView
    /**
     * Holds only the latest launched coroutine, and each launch overwrites it, so onDestroy
     * cancels only that one.
     */
    private var job: Job? = null

    @Inject
    lateinit var myStaysUtilsFactory: ServiceFactory

    @Inject
    lateinit var googleCredentialRepository: CredentialManager

    @Inject
    lateinit var loginRepository: LoginRepository

    @Inject
    lateinit var accountRepository: AccountRepository

    companion object {
        /**
         * The bundle should carry either temporary_password (with temporary_session_id) or
         * setup_password_sid, because onCreate picks the flow from these keys.
         */
        fun newInstance(bundle: Bundle): UpdatePasswordFragmentV4 {
            val fragment = UpdatePasswordFragmentV4()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast only checks the host; its result is not kept, and a failure is rethrown with a
        // message naming the required interface.
        try {
            context as OnFragmentInteractionListener
        } catch (ignored: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        myStaysUtils = myStaysUtilsFactory.create()
        arguments?.let { bundle ->
            if (bundle.containsKey("temporary_password")) {
                temporaryPassword = bundle.getString("temporary_password")
                bundle.getString("gp_number_or_user_name")
                temporarySessionId = bundle.getString("temporary_session_id")
            } else {
                setupPasswordSid = bundle.getString("setup_password_sid")
            }
        }
        trackPageView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The views are bound here because setupValidation and onAfterDisplay read these lateinit
        // fields, which throw if used before this runs.
        rootView = inflater.inflate(R.layout.fragment_update_password, container, false)
        firstPasswordEdit = rootView.findViewById(R.id.password_first)
        secondPasswordEdit = rootView.findViewById(R.id.password_second)
        firstShowHidePwd = rootView.findViewById(R.id.first_show_hide_pwd)
        secondShowHidePwd = rootView.findViewById(R.id.second_show_hide_pwd)
        setupValidation()
        (activity as BaseActivityI).setBottomNavVisible(false)
        (activity as BaseActivityI).setCurrentTabIndex(R.drawable.v4_ab_close_hyatt_blue)
        (activity as BaseActivityI).setToolbarTitle(getString(R.string.update_password))
        (activity as BaseActivityI).setLoading(true)
        (activity as BaseActivityI).setSubtitle(getString(R.string.submit))
        return rootView
    }

    /**
     * Builds the error dialog text. For example, errorCode "change_password_error" matches
     * ignoring case and gives the fixed reset-failure title and message; any other code gives an
     * empty title and the server message, or the generic network text if that message is null or
     * empty.
     */
    private fun dispatchErrorMessage(errorInfo: HyattError?) {
        val message = errorInfo?.errorMessage
        val errorMessage = if (message.isNullOrEmpty()) {
            getString(R.string.network_err_unknown)
        } else {
            message
        }
        // When errorInfo is null, the null-safe equals returns false, so a null error falls back
        // to the generic message with no title.
        val errorTitle = when (errorInfo?.errorCode.equals("CHANGE_PASSWORD_ERROR", true)) {
            true -> getString(R.string.failed_reset_password_title)
            else -> ""
        }
        val finalErrorMessage = when (errorInfo?.errorCode.equals("CHANGE_PASSWORD_ERROR", true)) {
            true -> getString(R.string.failed_reset_password_message)
            else -> errorMessage
        }

        FormatUtils.showDialog(activity, errorTitle, finalErrorMessage, errorInfo?.urlAndResponse, false)
    }

    /**
     * Rules, toggles, input filters and watchers are set once per created view; both fields share
     * the same filter array.
     */
    private fun setupValidation() {
        firstPasswordEdit.setValidationRule(
            8,
            object : ValidationLayout.ValidationHandler {
                override fun isValid(): Boolean {
                    return FormatUtils.isPasswordLength(firstPasswordEdit.text)
                }
            }, getString(R.string.first_password_length_tip)
        )
        secondPasswordEdit.setValidationRule(
            8,
            object : ValidationLayout.ValidationHandler {
                // Checks length first, then equality. For example, "abcdefgh" against "abcdefgi"
                // passes the length check but differs, so the mismatch tip is shown and false is
                // returned.
                override fun isValid(): Boolean {
                    val firstPwd = firstPasswordEdit.text
                    val secondPwd = secondPasswordEdit.text
                    val isLimitedLength = FormatUtils.isPasswordLength(secondPwd)
                    var isValid = !TextUtils.isEmpty(firstPwd) && !TextUtils.isEmpty(secondPwd)
                            && isLimitedLength && firstPwd == secondPwd
                    // The rule message changes only on failure, so a later pass leaves the last
                    // tip in place.
                    if (!isLimitedLength) {
                        secondPasswordEdit.setRuleMessage(getString(R.string.first_password_length_tip))
                    }

                    if (isLimitedLength && firstPwd != null && firstPwd != secondPwd) {
                        secondPasswordEdit.setRuleMessage(getString(R.string.second_password_tip))
                    }
                    return isValid
                }
            }, getString(R.string.first_password_length_tip)
        )
        firstShowHidePwd.setOnClickListener(PasswordToggleListener())
        secondShowHidePwd.setOnClickListener(PasswordToggleListener())
        val filterArray = FormatUtils.createAlphaFilters()
        firstPasswordEdit.editText.filters = filterArray
        secondPasswordEdit.editText.filters = filterArray
        firstPasswordEdit.editText.addTextChangedListener(
            ValidationTextWatcher(firstPasswordEdit, firstShowHidePwd)
        )
        secondPasswordEdit.editText.addTextChangedListener(
            ValidationTextWatcher(secondPasswordEdit, secondShowHidePwd)
        )
    }

    /**
     * On error the stored session is cleared, a logout broadcast goes out and the base URL is
     * reset before the sign-in error is shown. On success MainActivityV4 starts with
     * need_update_data set to true and this activity finishes.
     */
    private fun requestAccountInfo() {
        job = CoroutineScope(Dispatchers.Main).launch {
            accountRepository.requestAccountInfo(object : MyStaysUtils.AccountActionListener {
                override fun onError(errorCode: String, errorMessage: String) {
                    dismissLoadingDialog()
                    HyattAppStateManager.getInstance().saveSession(null, false, null)
                    HyattAppStateManager.getInstance().sendLogoutBroadcast()
                    HyattApplication.getRequestQueueManager().setBaseUrl(null)
                    FormatUtils.showSignInError(
                        activity, errorCode,
                        getString(R.string.sign_in_err_by_get_account_info),
                        "", "", true
                    )
                }

                override fun onSuccess() {
                    dismissLoadingDialog()
                    val intent = MainActivityV4.createIntent(
                        requireContext(),
                        true,
                        -1,
                        "login"
                    )
                    intent.putExtra("need_update_data", true)
                    startActivity(intent)
                    activity?.finish()
                }
            })
        }
    }

    /**
     * Guards the single call to requestAccountInfo after a credential save; getAndSet(true) lets
     * only the first of the timer, save callback or activity result through.
     */
    private val isSubmitting: AtomicBoolean = AtomicBoolean(false)
    private fun saveCredential(password: String) {
        showLoadingDialog()
        if (FormatUtils.isGooglePlayAvailable(requireContext())) {
            // Reset on every attempt, so a second success dialog can start the account request
            // again.
            isSubmitting.set(false)
            val credential = Credential.Builder(HyattAppStateManager.getInstance().getUserName())
                    .setName(HyattAppStateManager.getInstance().getLastName())
                    .setPassword(password)
                    .build()
            // Deletes any stored credential for the same user before saving the new one.
            googleCredentialRepository.client.delete(credential)
            // Continue after 10 seconds if saving the credential has not finished by then
            val timer = Timer()
            // run executes on the Timer's own thread; requestAccountInfo launches its work on
            // Dispatchers.Main, so its callbacks touch the views from the main thread.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    if (!isSubmitting.getAndSet(true)) {
                        requestAccountInfo()
                    }
                }
            }, 10000)
            googleCredentialRepository.saveCredential(
                this,
                credential,
                object : CredentialManager.SaveCallback {
                    override fun onFinished() {
                        if (!isSubmitting.getAndSet(true)) {
                            requestAccountInfo()
                        }
                    }
                })
        } else {
            // Without Google Play services the credential step is skipped and the isSubmitting
            // guard is not used.
            requestAccountInfo()
        }
    }

    private fun setupNewPassword(newPassword: String) {
        job = CoroutineScope(Dispatchers.Main).launch {
            // The loading dialog is shown only when the network is connected, but it is dismissed
            // after the call either way.
            if (FormatUtils.isNetworkConnected()) {
                showLoadingDialog()
            }
            // An empty string is sent if the SID is null, although onAfterDisplay only calls this
            // when it is non-null.
            val result = loginRepository.setupPassword(setupPasswordSid ?: "", newPassword)
            dismissLoadingDialog()
            when (result) {
                is ApiResult.Success -> {
                    val session = result.data.session
                    // If the response has no session, nothing is stored, yet the success dialog
                    // still appears.
                    session?.let { loginSession ->
                        val accountDetails = result.data.accountDetails
                        accountDetails?.let {
                            HyattAppStateManager.getInstance().putUserString("userName", it.loyaltyNumber)
                            HyattAppStateManager.getInstance().putUserString("lastName", it.displayLastName)
                        }
                        HyattAppStateManager.getInstance().saveSessionId(loginSession.sessionId, loginSession.encryptedPassword)
                        HyattApplication.getRequestQueueManager().setBaseUrl(loginSession.sessionId)
                        myStaysUtils.refreshSession()
                    }
                    showSuccessDialog(newPassword)
                }
                is ApiResult.Failure -> dispatchErrorMessage(result.error?.toDto())
                // Loading results are ignored, so nothing is shown for them.
                ApiResult.Loading -> {}
            }
        }
    }

    private fun showSuccessDialog(newPassword: String) {
        // With no attached activity no dialog appears, and saveCredential never runs for this
        // password.
        activity?.let {
            HytDialog(
                it,
                "",
                getString(R.string.update_password_success),
                getString(R.string.dialog_ok),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    saveCredential(newPassword)
                },
                null, null
            ).show()
        }
    }

    /**
     * Shared by the page view and every trackAction call, so each event carries page_name.
     */
    private val pageParams = HashMap<String, Any>()
    private fun trackPageView() {
        pageParams["page_name"] = "TemporaryPasswordReset:MobileApp"
        this.hyattAnalyticsManager.trackPage(pageParams)
    }

    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        this.hyattAnalyticsManager.trackAction("Cancel", pageParams)
    }

    override fun onAfterDisplay() {
        super.onAfterDisplay()
        // Submits only when both fields are valid, the second rule also checking that the two
        // passwords match.
        if (firstPasswordEdit.isValid()) {
            if (secondPasswordEdit.isValid()) {
                this.hyattAnalyticsManager.trackAction("change_password", pageParams)
                // Strips leading and trailing characters at or below a space, so "  secret12\t"
                // becomes "secret12"; validation ran on the untrimmed text.
                val newPassword = firstPasswordEdit.text.toString().trim { it <= ' ' }
                if (newPassword.isNotEmpty()) {
                    if (setupPasswordSid == null) {
                        updatePassword(newPassword)
                    } else {
                        setupNewPassword(newPassword)
                    }
                }
            }
        }
    }

    private fun updatePassword(newPassword: String) {
        job = CoroutineScope(Dispatchers.Main).launch {
            if (FormatUtils.isNetworkConnected()) {
                showLoadingDialog()
            }
            val result = loginRepository.changePassword(temporaryPassword ?: "", newPassword)
            dismissLoadingDialog()
            when (result) {
                is ApiResult.Success -> {
                    // A null encryptedPassword skips saving the session, but the success dialog
                    // still shows.
                    result.data.encryptedPassword?.let {
                        HyattAppStateManager.getInstance().saveSessionId(temporarySessionId, it)
                        HyattApplication.getRequestQueueManager().setBaseUrl(temporarySessionId)
                        myStaysUtils.refreshSession()
                    }
                    showSuccessDialog(newPassword)
                }
                is ApiResult.Failure -> dispatchErrorMessage(result.error?.toDto())
                ApiResult.Loading -> {}
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 10011 uses the same isSubmitting guard as the timer and the save callback,
        // so the account request starts at most once per attempt.
        if (requestCode == 10011) {
            if (!isSubmitting.getAndSet(true)) {
                requestAccountInfo()
            }
        }
    }

    override fun onDestroy() {
        // Cancels the coroutine before the base teardown so its callbacks do not run on a
        // destroyed fragment.
        job?.cancel()
        super.onDestroy()
    }

    private var viewCache: HashMap<Any?, Any?>? = null
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
