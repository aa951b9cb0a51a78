/*
 * Runs a password change screen. onAfterDisplay reads both password fields, validatePasswords
 * rejects empty input with a dialog, and changePassword sends the change on a main-thread
 * coroutine. On success it stores the returned encrypted password with the session. When Google
 * Play is available it then deletes and re-saves a Google credential before showing the success
 * dialog; otherwise it shows the dialog directly. The success dialog can be requested by the save
 * callback, a 10-second timer and onActivityResult, and the shared dialogShown flag lets at most
 * one of them show it per attempt.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.logging.Logger2
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.callback.BundleCallback as OnFragmentInteractionListener
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.ForgetPasswordActivityV4
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.repositories.CredentialManager
import com.lanrivo.v4.repositories.LoginRepository
import com.lanrivo.v4.utils.EditTextUtils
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

class ChangePasswordFragmentV4 : BaseFragment() {

    /**
     * Injected lateinit dependencies; reading any of them before injection throws, so injection
     * must happen before onCreate and onAfterDisplay use them.
     */
    @Inject lateinit var loginRepository: LoginRepository

    @Inject lateinit var myStaysUtilsFactory: ServiceFactory

    @Inject lateinit var googleCredentialRepository: CredentialManager

    /**
     * Set in onAttach and cleared in onDetach; onViewCreated reaches it through a safe call, so
     * the toolbar is only updated while a host is attached.
     */
    private var listener: ScreenHost? = null

    /**
     * Filled once in onCreate by initAnalytics, then reused for the page view and every tap event.
     */
    private val analyticsParams = HashMap<String, Any?>()

    /**
     * Claimed with getAndSet in SuccessDialogRunnable, so requests from the timer thread and the
     * callbacks cannot both show the dialog; changePassword resets it before each new save.
     */
    private val dialogShown = AtomicBoolean(false)


    /**
     * The scope below is not tied to the fragment lifecycle, so the job is kept here for
     * onDestroyView to cancel.
     */
    private var changePasswordJob: Job? = null

    /**
     * Sends the password change and, on success, stores the new session data and credential.
     */
    private fun changePassword(currentPwdText: String, newPwdText: String) {
        // Runs on Dispatchers.Main so that the dialog calls and requireContext happen on the UI
        // thread around the repository call.
        changePasswordJob = CoroutineScope(Dispatchers.Main).launch {
            showLoadingDialog()
            val result = loginRepository.changePassword(currentPwdText, newPwdText)

            // Dismissed before branching, so both the success and the error path start without the
            // loading dialog.
            dismissLoadingDialog()
            when (result) {
                is ApiResult.Success -> {
                    // Google Credentials
                    val sc = HyattAppStateManager.getInstance()
                    // The session is only updated when the response carries an encrypted password,
                    // and it keeps its current session id.
                    result.data.encryptedPassword?.let { encryptedPassword ->
                        sc.saveSessionId(sc.sessionId, encryptedPassword)
                    }
                    // Cleared before either success path, so the coming success request is allowed
                    // to show its dialog.
                    dialogShown.set(false)
                    if (FormatUtils.isGooglePlayAvailable(requireContext())) {
                        // The credential id comes from the session userName and its display name
                        // from lastName, paired with the new password.
                        val firstName = sc.userName
                        val lastName = sc.lastName
                        // Create a Credential with the provided password.
                        val mCredential = Credential.Builder(firstName)
                            .setName(lastName)
                            .setPassword(newPwdText)
                            .build()
                        // Removes a stored credential before the new one is saved; the returned
                        // task is not waited on.
                        googleCredentialRepository.client
                            .delete(mCredential)
                        saveCredentialAndClose(mCredential)
                    } else {
                        showSuccessDialog()
                    }
                }
                else -> {
                    // Every non-success result lands here; if no API error can be extracted, the
                    // dialog is still shown with null title, message and code.
                    val hyattError = result.getApiErrorOrNull()?.toDto()
                    FormatUtils.showErrorDialog(activity, hyattError?.title, hyattError?.message, hyattError?.errorCode, false)
                }
            }
        }
    }

    private fun initAnalytics() {
        //
        // Page Name
        //
        analyticsParams["page_name"] = "Profile:ChangePassword:MobileApp"

        SearchParams.addLoyaltyParams(analyticsParams)
        // When there is no stay view info, displayStatus is called with a null receiver.
        analyticsParams["opera_status"] = myStaysUtilsFactory.create().stayViewInfo()?.reservationInfo.displayStatus()

    }

    private fun saveCredentialAndClose(credential: Credential) {
        showLoadingDialog()


        // Fallback: after 10000 ms the task requests the success dialog and dismisses loading even
        // if the save callback never fires; it runs on the Timer's own thread.
        val timer = Timer()
        val node: TimerTask = object : TimerTask() {
            override fun run() {
                Logger2.log("saveCredentialorClose timer schedule" )
                showSuccessDialog()
                dismissLoadingDialog()
            }
        }
        //10 seconds
        timer.schedule(node,10000)

        // Normal completion path; the timer is not cancelled here, so its later call finds
        // dialogShown already set and shows nothing more.
        googleCredentialRepository.saveCredential(this, credential, object : CredentialManager.SaveCallback {
            override fun onFinished() {
                Logger2.log("saveCredentialorClose onCompleted" )
                showSuccessDialog()
                dismissLoadingDialog()
            }
        })
    }


    private fun showSuccessDialog() {
        // Posts to the UI thread because callers include the timer thread; when the fragment has
        // no activity, nothing is shown.
        activity?.let { it.runOnUiThread(SuccessDialogRunnable(it, this)) }
    }

    /**
     * Validates that the current and the new password are not empty.
     *
     * @return true if valid, false otherwise.
     */
    private fun validatePasswords(pwd: String, newPwd: String): Boolean {
        // Only emptiness is checked: "a" and "b" pass, while an empty field leads to a dialog
        // whose OK just dismisses.
        return if (pwd.length > 0 && newPwd.length > 0) {
            true
        } else {
            // When detached, no dialog appears but the result is still false, so no change is
            // sent.
            activity?.let { activity ->
                val okButton = getString(R.string.dialog_ok)
                HytDialog(activity, getString(R.string.wrong_password_title), getString(R.string.wrong_password_message), null, null, okButton, DismissDialogListener)
                    .show()
            }
            false
        }
    }

    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        hyattAnalyticsManager.trackEvent("tap_cancel", analyticsParams)
    }

    override fun onAfterDisplay() {
        super.onAfterDisplay()
        // Reads both fields and only calls changePassword after validation passes.
        hyattAnalyticsManager.trackEvent("tap_save", analyticsParams)
        //
        // Populate state from UI
        //

        val currentPwdText = requireView().findViewById<ValidationEditTextV4>(R.id.currentPwd).text
        // The field's text is passed straight on as a String to validation and the repository.
        val newPwdText = requireView().findViewById<ValidationEditTextV4>(R.id.newPwd).text

        //
        // Validate state
        //
        if (validatePasswords(currentPwdText, newPwdText)) {
            changePassword(currentPwdText, newPwdText)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the credential save request
        if (requestCode == 10011) {
            // Request code 10011 ends the save flow the same way as the save callback and the
            // timer.
            Logger2.log( "onActivityResult RC_SAVED")
            showSuccessDialog()
            dismissLoadingDialog()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // This cast only checks the type and its value is dropped; a host that is not both
            // OnFragmentInteractionListener and ScreenHost fails with the rethrown
            // ClassCastException.
            context as OnFragmentInteractionListener
            listener = context as ScreenHost
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement OnFragmentInteractionListener")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before trackPageView so the page view carries page_name, loyalty and opera_status.
        initAnalytics()
        hyattAnalyticsManager.trackPageView(analyticsParams)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_v4_change_password, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cancelling stops the coroutine from going on to show dialogs after the view is gone.
        changePasswordJob?.cancel()
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialButton>(R.id.forgotPwd).setOnClickListener(object : View.OnClickListener {
            private fun openForgotPassword(view: View?) {
                hyattAnalyticsManager.trackEvent("tap_forgot_your_password", analyticsParams)
                val intent = Intent(activity, ForgetPasswordActivityV4::class.java)
                val extras = Bundle()
                // Passes ResetPasswordFragmentV4's class name to the started activity under
                // target_fragment_name.
                extras.putString("target_fragment_name", ResetPasswordFragmentV4::class.java.name)
                intent.putExtras(extras)
                startActivity(intent)
            }

            override fun onClick(v: View) {
                openForgotPassword(v)
            }
        })

        // Each toggle button gets its own listener bound to the inner EditText of its field.
        requireView().findViewById<MaterialButton>(R.id.viewCurrentPwd)
            .setOnClickListener(
                PasswordToggleListener(
                    requireView().findViewById<ValidationEditTextV4>(
                        R.id.currentPwd
                    ).editText
                )
            )
        requireView().findViewById<MaterialButton>(R.id.viewNewPwd)
            .setOnClickListener(
                PasswordToggleListener(
                    requireView().findViewById<ValidationEditTextV4>(
                        R.id.newPwd
                    ).editText
                )
            )



        // Skipped when no host is attached.
        listener?.run {
            setToolbarTitle(getString(R.string.update_password_commit))
            setSubtitle(getString(R.string.btn_done).uppercase())
        }
    }

    /**
     * Inner so it can read the fragment's resources for the button label.
     */
    inner class PasswordToggleListener(private val editText: EditText) : View.OnClickListener {

        override fun onClick(v: View) {
            // Compares against the shared masking instance: a masked field becomes visible and the
            // label reads hide, and any other state, including none, is masked again.
            if (editText.transformationMethod == PasswordTransformationMethod.getInstance()) {
                EditTextUtils.setTransformationMethod(editText, HideReturnsTransformationMethod.getInstance())
                (v as TextView).text = resources.getString(R.string.hide)
            } else {
                EditTextUtils.setTransformationMethod(editText, PasswordTransformationMethod.getInstance())
                (v as TextView).text = resources.getString(R.string.view_button_label)
            }
        }
    }

    /**
     * Shows the success dialog once and leaves the screen when it is confirmed.
     */
    private class SuccessDialogRunnable(private val activity: FragmentActivity, private val fragment: ChangePasswordFragmentV4) : Runnable {

        override fun run() {
            // Skips a finishing activity; getAndSet claims the flag atomically, so a second caller
            // sees true and returns.
            if (!activity.isFinishing && !fragment.dialogShown.getAndSet(true)) {
                val okButton = fragment.getString(R.string.dialog_ok)
                val onClickListener: DialogInterface.OnClickListener = object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                        // The fragment's activity is read at click time and may be null by then,
                        // in which case back is not pressed.
                        val ctx = fragment.activity
                        ctx?.onBackPressed()
                    }

                }
                // Built with an empty title and only the positive button, which closes the screen.
                HytDialog(
                    activity, "", fragment.getString(R.string.update_password_success), okButton,
                    onClickListener, null, null
                )
                    .show()
            }
        }

    }

    /**
     * Stateless and shared by every validation dialog; it only closes the dialog.
     */
    private object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    companion object {
        private val TAG: String = ChangePasswordFragmentV4::class.java.name
    }

}
