/*
 * Signs a member in by password or by fingerprint and, before leaving, loads the account summary
 * under the new session. signIn and signInWithFingerprint both end in startSession, which stores
 * the session and hands it to the request queue. Only the success callback of its account-summary
 * request reaches onSignedIn. On failure the loading dialog is dismissed and an error is shown,
 * and any session already given to the request queue is cleared. A temporary password leads
 * instead to the update-password screen under the temporary session, and job holds the latest
 * coroutine for onDestroy to cancel.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.Ralmemex.resources.HyattBaseApplication as HyattApplication
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.activities.FingerprintConfirmActivity
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.utils.PasswordToggleListener
import com.Ralmemex.hyt.utils.ServiceFactory
import com.Ralmemex.toolbar.base.BaseActivityI
import com.google.gson.Gson
import com.lanrivo.v4.activities.FingerprintEnableActivityV4
import com.lanrivo.v4.activities.ForgetAccountNumberActivityV4
import com.lanrivo.v4.activities.ForgetPasswordActivityV4
import com.lanrivo.v4.activities.JoinHyattActivityV4
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.models.login.EncryptedPasswordV4
import com.lanrivo.v4.models.login.LoginResponseV4
import com.lanrivo.v4.models.login.UserGpInfoV4
import com.lanrivo.v4.repositories.CredentialManager
import com.lanrivo.v4.repositories.LoginRepository
import com.lanrivo.v4.repositories.SettingsRepository
import com.lanrivo.v4.utils.orEmpty
import com.lanrivo.v4.widgets.ValidationEditTextV4
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Sign-in form: member number or username, last name and password, or the fingerprint when the
 * member turned fingerprint sign-in on. A session is kept only after the account summary loads
 * under it; any refusal leaves the user signed out.
 */
class SignInFragmentV4 : BaseFragment(), View.OnClickListener {

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var googleCredentialRepository: CredentialManager

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var loginRepository: LoginRepository

    /**
     * create() gives a helper whose refreshSession is called once a session has started.
     */
    @Inject
    lateinit var myStaysUtilsFactory: ServiceFactory

    @Inject
    lateinit var settingsRepository: SettingsRepository

    private lateinit var userNameEdit: ValidationEditTextV4
    private lateinit var lastNameEdit: ValidationEditTextV4
    private lateinit var passwordEdit: ValidationEditTextV4
    private lateinit var fingerprintButton: View
    /**
     * The latest coroutine started by signIn, signInWithFingerprint or startSession. Each runs on
     * the main dispatcher in its own scope rather than the fragment's lifecycle scope.
     */
    private var job: Job? = null

    companion object {
        /**
         * Marks the fingerprint confirmation request, so onActivityResult can recognise its
         * result.
         */
        const val fingerprintRequestCode = 3000

        fun newInstance(bundle: Bundle?): SignInFragmentV4 =
            SignInFragmentV4().apply { arguments = bundle.orEmpty() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_v4_sign_in, container, false)
        userNameEdit = rootView.findViewById(R.id.et_username)
        lastNameEdit = rootView.findViewById(R.id.et_lastname)
        passwordEdit = rootView.findViewById(R.id.et_password)
        fingerprintButton = rootView.findViewById(R.id.fingerprint)
        rootView.findViewById<TextView>(R.id.show_hide_pwd).setOnClickListener(PasswordToggleListener())
        rootView.findViewById<View>(R.id.btn_sign_in).setOnClickListener(this)
        rootView.findViewById<View>(R.id.forgotPwd).setOnClickListener(this)
        rootView.findViewById<View>(R.id.tv_fgt_account_number).setOnClickListener(this)
        rootView.findViewById<View>(R.id.joinNowTextView).setOnClickListener(this)
        fingerprintButton.setOnClickListener(this)

        // The last member on this device is filled in, and the fingerprint is offered only when
        // that member turned it on and a session to reactivate was kept at sign-out.
        val appState = HyattAppStateManager.getInstance()
        // An empty setText would validate the untouched fields and show their errors at once.
        appState.getUserName()?.takeIf { it.isNotEmpty() }?.let { userNameEdit.setText(it) }
        appState.getLastName()?.takeIf { it.isNotEmpty() }?.let { lastNameEdit.setText(it) }
        // Both the session id and the encrypted password must be stored, because
        // signInWithFingerprint reactivates with exactly these two values.
        val canUseFingerprint = appState.getUserBoolean("key_fingerprint_login")
                && !appState.sessionId.isNullOrEmpty() && !appState.encryptedPassword.isNullOrEmpty()
        fingerprintButton.visibility = if (canUseFingerprint) View.VISIBLE else View.GONE

        (activity as BaseActivityI).setToolbarTitle(getString(R.string.sign_in))
        (activity as BaseActivityI).setBottomNavVisible(false)
        return rootView
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_sign_in -> {
                // Every field is checked, so each empty one shows its message at once.
                val fieldsValid = listOf(userNameEdit, lastNameEdit, passwordEdit).map { it.isValid() }.all { it }
                if (fieldsValid) {
                    // The password is read from the field's inner EditText, while the other two
                    // values come from the field's own text.
                    signIn(userNameEdit.text, lastNameEdit.text, passwordEdit.editText.text.toString())
                }
            }
            // The confirmation's result comes back in onActivityResult under
            // fingerprintRequestCode.
            R.id.fingerprint -> startActivityForResult(
                Intent(activity, FingerprintConfirmActivity::class.java).putExtra("use_passcode", false),
                fingerprintRequestCode
            )
            R.id.forgotPwd -> startActivity(
                Intent(activity, ForgetPasswordActivityV4::class.java)
                    .putExtra("target_fragment_name", ResetPasswordFragmentV4::class.java.name)
            )
            R.id.tv_fgt_account_number -> startActivity(Intent(activity, ForgetAccountNumberActivityV4::class.java))
            // This fragment's own arguments are passed on to the join screen.
            R.id.joinNowTextView -> startActivity(JoinHyattActivityV4.newIntent(requireContext(), arguments))
        }
    }

    private fun signIn(userName: String, lastName: String, password: String) {
        job = CoroutineScope(Dispatchers.Main).launch {
            showLoadingDialog()
            val result = loginRepository.loginWithGpV2(UserGpInfoV4(userName, password, lastName))
            // A failure, a different response type or a missing session all give a null session
            // here, so one check covers every refusal.
            val response = (result as? ApiResult.Success)?.data as? LoginResponseV4
            val session = response?.session
            if (session?.sessionId == null) {
                dismissLoadingDialog()
                // A result without an error, such as a success with no session, gives null here,
                // and showSignInError then falls back to the generic message.
                showSignInError(result.getApiErrorOrNull()?.toDto())
                return@launch
            }
            // The names are stored only after the server returns a session, so a refused sign-in
            // leaves the stored names unchanged.
            HyattAppStateManager.getInstance().putUserString("userName", userName)
            HyattAppStateManager.getInstance().putUserString("lastName", lastName)
            if (session.isTemporaryPassword == true) {
                // A temporary password opens no session here: the member sets a new password
                // under the temporary session first (its requests carry that session).
                dismissLoadingDialog()
                // Only the request queue gets the temporary session; it is not saved as the
                // member's session.
                HyattApplication.getRequestQueueManager().setBaseUrl(session.sessionId)
                startActivity(
                    Intent(activity, ForgetPasswordActivityV4::class.java)
                        .putExtra("target_fragment_name", UpdatePasswordFragmentV4::class.java.name)
                        .putExtra("temporary_password", password)
                        .putExtra("gp_number_or_user_name", userName)
                        .putExtra("temporary_session_id", session.sessionId)
                )
                // Finishing removes the sign-in screen, so going back from the update-password
                // screen does not return to it.
                activity?.finish()
                return@launch
            }
            // The encrypted password from the response is stored with the session, and a later
            // fingerprint sign-in reactivates with it.
            startSession(session.sessionId, session.encryptedPassword)
        }
    }

    /**
     * Reactivates the session kept at sign-out with its encrypted password once the fingerprint
     * matched.
     */
    private fun signInWithFingerprint() {
        val appState = HyattAppStateManager.getInstance()
        // Both values are captured before the coroutine starts and are passed unchanged to
        // startSession on success.
        val sessionId = appState.sessionId
        val encryptedPassword = appState.encryptedPassword
        job = CoroutineScope(Dispatchers.Main).launch {
            showLoadingDialog()
            // Set before reActivate so that the reactivation goes out under the kept session; on
            // failure it is reset to null.
            HyattApplication.getRequestQueueManager().setBaseUrl(sessionId)
            val result = loginRepository.reActivate(EncryptedPasswordV4(encryptedPassword))
            if (result is ApiResult.Success) {
                startSession(sessionId, encryptedPassword)
            } else {
                dismissLoadingDialog()
                HyattApplication.getRequestQueueManager().setBaseUrl(null)
                showSignInError(result.getApiErrorOrNull()?.toDto())
            }
        }
    }

    /**
     * The session is stored and handed to the request queue before the account summary is asked
     * for under it; if that fails, the session is dropped again.
     */
    private fun startSession(sessionId: String?, encryptedPassword: String?) {
        // Stores the id together with the encrypted password; the error path below clears it again
        // with saveSession(null, false, null).
        HyattAppStateManager.getInstance().saveSessionId(sessionId, encryptedPassword)
        HyattApplication.getRequestQueueManager().setBaseUrl(sessionId)
        // Called only after the request queue has the new session.
        myStaysUtilsFactory.create().refreshSession()
        job = CoroutineScope(Dispatchers.Main).launch {
            accountRepository.requestAccountInfo(object : MyStaysUtils.AccountActionListener {
                // The loading dialog, still showing since the sign-in began, is closed, both the
                // stored session and the queue's session are cleared, and the member stays on the
                // sign-in screen.
                override fun onError(errorCode: String, errorMessage: String) {
                    dismissLoadingDialog()
                    HyattAppStateManager.getInstance().saveSession(null, false, null)
                    HyattApplication.getRequestQueueManager().setBaseUrl(null)
                    FormatUtils.showSignInError(
                        activity, errorCode,
                        getString(R.string.sign_in_err_by_get_account_info),
                        "", "", true
                    )
                }

                override fun onSuccess() {
                    dismissLoadingDialog()
                    onSignedIn()
                }
            })
        }
    }

    private fun onSignedIn() {
        val appState = HyattAppStateManager.getInstance()
        // If the fragment has no host, nothing below runs: no result is set, no main screen opens
        // and no fingerprint offer is made.
        val host = activity ?: return
        // Set before the host finishes, so a caller that used startActivityForResult receives
        // RESULT_OK.
        host.setResult(Activity.RESULT_OK)
        // As after joining: a screen that waits for the result, or the booking flow, gets it back;
        // a sign-in that nothing waits for (landing, onboarding) opens the main screen.
        if (host.callingActivity == null && arguments?.getString("KEY_SIGN_IN_TYPE") != "SIGN_IN_TYPE_IN_BOOKING") {
            startActivity(MainActivityV4.createIntent(host))
        }
        // Members who have not turned fingerprint sign-in on are asked once, unless they said not
        // to be asked again.
        if (!appState.getUserBoolean("key_fingerprint_login")
                && !appState.getUserBoolean("key_fingerprint_donot_bug_me")
                && FormatUtils.hasFingerprint(host)) {
            startActivity(Intent(host, FingerprintEnableActivityV4::class.java))
        }
        // On every path that reaches this line the host finishes, so the sign-in screen does not
        // stay open after success.
        host.finish()
    }

    private fun showSignInError(error: HyattError?) {
        // An empty or missing server message falls back to the generic sign-in text, and the error
        // code is passed even when it is null.
        val message = error?.errorMessage
        FormatUtils.showDialog(
            activity,
            getString(R.string.sign_in_error_title),
            if (message.isNullOrEmpty()) getString(R.string.sign_in_error_message) else message,
            error?.errorCode,
            false
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancelled confirmation, leaves the form as it was.
        if (requestCode == fingerprintRequestCode && resultCode == Activity.RESULT_OK) {
            signInWithFingerprint()
        }
    }

    override fun onDestroy() {
        // The coroutine's scope is not tied to the fragment, so it is cancelled here by hand.
        job?.cancel()
        super.onDestroy()
    }
}
