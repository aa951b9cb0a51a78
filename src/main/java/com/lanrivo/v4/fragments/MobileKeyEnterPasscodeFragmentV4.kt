/*
 * Runs the screen where the user enters a four-digit code, one character per box, to authorize
 * this device as a mobile key. The focus, key and text listeners all act on the four boxes: a box
 * is cleared when it gains focus and gets the dash back if left empty, typing moves focus forward,
 * and delete moves it back. Once every box holds digits, the code is joined and sent to
 * MobileKeyApi; on success the device is recorded and the host activity gets a Bundle naming the
 * done fragment. Each request runs in a Main-dispatcher coroutine stored in authJob, which
 * onDestroy cancels.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.content.DialogInterface
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.binding.mapper.LayoutIds
import app.binding.mapper.ViewIds

import com.Ralmemex.resources.HyattBaseApplication as BaseApplication
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.activities.SearchActivityCallbacks as BaseTitleBarActivityI
import com.Ralmemex.hyt.callback.BundleCallback as OnFragmentInteractionListener
import com.Ralmemex.hyt.mobilekey.MobileKeyLogger
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.restservice.ServiceError
import com.Ralmemex.hyt.utils.ServiceFactory
import com.Ralmemex.hyt.utils.FormatUtils as Utils
import app.ui.base.ScreenHost as BaseActivityI
import com.lanrivo.v4.analytics.MkeyAuthorizationAnalytics
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.mobilekeys.AuthorizationCodeRequestDto
import com.lanrivo.v4.models.mobilekeys.AuthorizeRequestDto
import com.lanrivo.v4.network.addons.MobileKeyApi
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.viewmodels.MobileKeySettingsFragmentViewModelV4
import com.lanrivo.v4.widgets.HytDialog as InfoDialog

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_v4_enter_passcode_mobile_key.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MobileKeyEnterPasscodeFragmentV4 : BaseFragment() {

    /**
     * lazy delays the lookup until first use, when the fragment has a context; reading resources
     * in a field initializer at construction would throw.
     */
    private val dashLazy: String by lazy {
        resources.getString(R.string.dash)
    }

    /**
     * Set in onCreate by casting the activity, so the host must implement the interface or
     * onCreate throws ClassCastException.
     */
    private lateinit var listener: OnFragmentInteractionListener
    /**
     * Holds only the latest launched request; each launch replaces the reference, so onDestroy can
     * cancel only that one.
     */
    private var authJob: Job? = null
    /**
     * onCreate uses the analytics field, so injection must be complete before onCreate runs.
     */
    @Inject lateinit var memberRepository: MemberRepository
    @Inject lateinit var mobileKeysRetrofitService: MobileKeyApi
    @Inject lateinit var mkSettingPasscodeAnalyticsControllerV4: MkeyAuthorizationAnalytics
    @Inject lateinit var appUtils: ServiceFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listener = activity as OnFragmentInteractionListener
        mkSettingPasscodeAnalyticsControllerV4.trackEnterPasscodeView()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Both casts inside apply require the host activity to implement these interfaces;
        // otherwise creating the view throws ClassCastException.
        return inflater.inflate(LayoutIds.fragment_v4_enter_passcode_mobile_key, container, false).apply {
            (activity as BaseActivityI).setCurrentTabIndex(R.drawable.close_white)
            (activity as BaseTitleBarActivityI).onDone()
        }
    }

    override fun onDestroy() {
        // Cancels the request stored in authJob so its branches, which show dialogs and read
        // views, do not resume after the fragment is gone.
        authJob?.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every box shares one focus listener and one key listener, but each gets its own watcher
        // so the watcher knows which box changed when it picks the next focus.
        inputBox1.onFocusChangeListener = focusChangeListener
        inputBox2.onFocusChangeListener = focusChangeListener
        inputBox3.onFocusChangeListener = focusChangeListener
        inputBox4.onFocusChangeListener = focusChangeListener
        inputBox1.setOnKeyListener(keyListener)
        inputBox2.setOnKeyListener(keyListener)
        inputBox3.setOnKeyListener(keyListener)
        inputBox4.setOnKeyListener(keyListener)
        inputBox1.addTextChangedListener(CodeDigitWatcher(inputBox1))
        inputBox2.addTextChangedListener(CodeDigitWatcher(inputBox2))
        inputBox3.addTextChangedListener(CodeDigitWatcher(inputBox3))
        inputBox4.addTextChangedListener(CodeDigitWatcher(inputBox4))
        // Clicking here takes the same path as the resend button in the expired and
        // attempts-exceeded dialogs.
        send_new_code.apply {
            text = getString(R.string.send_a_new_code).uppercase()
            setOnClickListener { sendEmail() }
        }
        // Logs the close first, then finishes the host activity; a running request is only
        // cancelled later by onDestroy.
        closeBtn.setOnClickListener {
            mkSettingPasscodeAnalyticsControllerV4.trackClose()
            activity?.finish()
        }
    }

    /** Clears a box when it gains focus and puts the dash back into a box left empty.  */
    private val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        m.a.a_2.b("[onFocusChangeListener onFocusChange] hasFocus=$hasFocus")
        // Any focus change hides the error text and sets the boxes back to black, so the
        // wrong-code state clears as soon as the user touches a box.
        if (v is TextView) {
            error_info.visibility = View.GONE
            setInputColors(false)
            if (hasFocus) {
                // Clearing on focus lets typing replace the dash; the resulting empty text fires
                // the watcher, which neither submits nor moves focus.
                v.text = ""
            } else {
                if (TextUtils.isEmpty(v.text)) {
                    v.text = dashLazy
                }
            }
        }
    }

    /** Input listener for editing numeric code.  */
    private val keyListener = View.OnKeyListener { v, keyCode, event ->
        if (event.action == KeyEvent.ACTION_UP) {
            //Listen to delete key events
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // On release of delete, focus steps back one box; inputBox1 has none before it.
                // Example: box4 is empty and focused, delete moves focus to box3, which the focus
                // listener clears, while box4 gets the dash back.
                when (v.id) {
                    ViewIds.inputBox4 -> inputBox3!!.requestFocus()
                    ViewIds.inputBox3 -> inputBox2!!.requestFocus()
                    ViewIds.inputBox2 -> inputBox1!!.requestFocus()
                }
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still performs its own
        // deletion.
        false
    }

    /** Digit input box character watcher.
     * @property editText The edit text that has been modified.
     */
    inner class CodeDigitWatcher(var editText: EditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        /**
         * Fires for typing and for setText calls made by the code. Example: boxes "4","7","0","2"
         * are all digits, so "4702" is submitted and the early return skips the focus move.
         */
        override fun afterTextChanged(s: Editable) {
            val input1 = inputBox1!!.text
            val input2 = inputBox2!!.text
            val input3 = inputBox3!!.text
            val input4 = inputBox4!!.text
            if (!TextUtils.isEmpty(input1) && !TextUtils.isEmpty(input2) && !TextUtils.isEmpty(input3)
                    && !TextUtils.isEmpty(input4)) {
                if (TextUtils.isDigitsOnly(inputBox1!!.text) && TextUtils.isDigitsOnly(inputBox2!!.text)
                        && TextUtils.isDigitsOnly(inputBox3!!.text) && TextUtils.isDigitsOnly(inputBox4!!.text)) {
                    // Each box's whole text is appended in box order with no length check, so the
                    // code's length is the sum of the four box lengths.
                    val full = StringBuilder(inputBox1!!.text!!).append(inputBox2!!.text).append(inputBox3!!.text).append(inputBox4!!.text).toString()
                    authorizeADevice(full)
                    return
                }
            }
            // Focus moves forward only when this box now holds digits; empty or non-digit text,
            // such as the dash placeholder if it is not a digit, leaves focus where it is, and
            // box4 has no next box.
            if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
                if (editText.id == ViewIds.inputBox1) {
                    inputBox2!!.requestFocus()
                } else if (editText.id == ViewIds.inputBox2) {
                    inputBox3!!.requestFocus()
                } else if (editText.id == ViewIds.inputBox3) {
                    inputBox4!!.requestFocus()
                }
            }
        }
    }

    /** Call authorize device with code.
     * @param code The code in the edit boxes accumulated from the user's email
     */
    private fun authorizeADevice(code: String) {
        // Tracks the submit before the request starts, so it is counted even if the coroutine is
        // later cancelled.
        mkSettingPasscodeAnalyticsControllerV4.trackSubmit()
        // A new Main-dispatcher scope per call means the code after awaitResult runs on the UI
        // thread and may touch views directly.
        authJob = CoroutineScope(Dispatchers.Main).launch {
            showLoadingDialog()
            m.a.a_2.a("[authorizeADevice onBeforeRequest]")
            val authorizeResult = mobileKeysRetrofitService.authorizeDevice(AuthorizeRequestDto(code)).awaitResult()
            when (authorizeResult) {
                is ApiResult.Success -> {
                    dismissLoadingDialog()
                    // The host's onResult reads target_fragment_name to decide which fragment
                    // comes next.
                    val b = Bundle().apply {
                        putString("target_fragment_name", MobileKeySettingDoneFragmentV4::class.java.name)
                    }
                    m.a.a_2.a(" [authorizeADevice onSuccess]")
                    // The value stored in the repository comes from the view model's shared
                    // authorizedStatus, not from the authorize response.
                    val session = MobileKeySettingsFragmentViewModelV4.authorizedStatus
                    memberRepository.addCurrentDeviceAsMobileKey(session)
                    listener.onResult(b)
                }
                is ApiResult.Loading -> {}
                is ApiResult.Failure -> {
                    dismissLoadingDialog()
                    m.a.a_2.a("[authorizeADevice onError]")
                    // Resets before error handling, so whatever dialog or inline error follows,
                    // the boxes show dashes and focus is back on box1.
                    resetInputs()
                    val error = authorizeResult.error?.toDto()
                    // The generic network error covers every case the handler rejects: a null
                    // error, a status other than 493, an empty message, or an unrecognized
                    // message.
                    if (!handleAuthorizationError(error, activity)) {
                        NetworkErrorHandler.showNetworkError(requireContext(), error)
                    }
                }
            }
        }
    }

    /** Check if the error was a specific authorize device error that we can handle.
     * @param serviceError The error returned by the service
     * @param context The context of the failed request
     * @return boolean True if the error was handled.
     */
    private fun handleAuthorizationError(serviceError: ServiceError?, context: Context?): Boolean {
        // Only status 493 with a message is handled here. The message is compared
        // case-insensitively; expired and attempts-exceeded get a two-button dialog, invalid gets
        // inline feedback, and device-not-found gets a one-button dialog.
        if (serviceError != null && serviceError.statusCode == 493 && !TextUtils.isEmpty(serviceError.message)) {
            val title: String = getString(R.string.code_error_title)
            var message: String
            var positiveButton: String
            var button: Boolean
            if (serviceError.message.equals("AUTHORIZATION_CODE_EXPIRED", ignoreCase = true)) {
                message = getString(R.string.code_expired)
                positiveButton = getString(R.string.code_send_new)
                button = true
            } else if (serviceError.message.equals("AUTHORIZATION_CODE_INVALID", ignoreCase = true)) {
                //Handle invalid input
                error_info.visibility = View.VISIBLE
                // Invalid code: shake the icon, turn the digits cherry-coloured and vibrate, with
                // no dialog; the next focus change undoes the colour and error text.
                shakeErrorIcon()
                setInputColors(true)
                vibrate()
                return true
            } else if (serviceError.message.equals("AUTHORIZATION_ATTEMPTS_EXCEEDED", ignoreCase = true)) {
                //Handle no tries left
                message = getString(R.string.code_attempts_exceeded)
                positiveButton = getString(R.string.code_resend_code)
                button = true
            } else if (serviceError.message.equals("DEVICE_NOT_FOUND", ignoreCase = true)) {
                message = getString(R.string.device_not_found)
                positiveButton = ""
                button = false
            } else {
                message = ""
                positiveButton = ""
                button = false
            }

            // An empty message marks an unrecognized code, so false hands it back to the caller's
            // generic handling.
            if (TextUtils.isEmpty(message)) {
                return false
            }

            val infoDialog: InfoDialog
            // Cancel finishes the host activity; the positive button requests a fresh code through
            // sendEmail and then dismisses.
            if (button) {
                infoDialog = InfoDialog(requireContext(), title, message,
                        getString(R.string.dialog_cancel),
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            // Close this activity.
                            activity?.finish()
                        },
                        positiveButton,
                        DialogInterface.OnClickListener { dialog, _ ->
                            sendEmail()
                            dialog.dismiss()
                        }).apply {
                    // Both dialog variants pass the service's errorMessage to configureError and
                    // set the window flag before show.
                    configureError(true, serviceError.errorMessage)
                    setDialogFlags(this)
                    show()
                }

            } else {
                //Show regular error
                infoDialog = InfoDialog(requireContext(), title, message, getString(R.string.dialog_ok), DismissDialogListener, null, null).apply {
                    configureError(true, serviceError.errorMessage)
                    setDialogFlags(this)
                    show()
                }

            }
            // True for every dialog shown, so the caller does not also show the generic network
            // error.
            return true
        }
        return false
    }

    /** Shakes the error icon on the rejected input.  */
    private fun shakeErrorIcon() {
        // Moves the icon up to 10 px left. repeatCount 5 with REVERSE gives six 100 ms passes,
        // about 600 ms, and the sixth pass runs in reverse, so the icon ends where it began.
        val animTranslate = TranslateAnimation(0f, -10f, 0f, 0f)
        animTranslate.interpolator = OvershootInterpolator()
        animTranslate.duration = 100L
        animTranslate.repeatCount = 5
        animTranslate.repeatMode = Animation.REVERSE
        imageView2!!.startAnimation(animTranslate)
    }

    /** Reset the inputs.  */
    private fun resetInputs() {
        // Each setText fires that box's watcher; requesting focus on box1 then makes the focus
        // listener clear it for new input.
        inputBox1!!.setText(dashLazy)
        inputBox2!!.setText(dashLazy)
        inputBox3!!.setText(dashLazy)
        inputBox4!!.setText(dashLazy)
        inputBox1!!.requestFocus()
    }

    /** For click on Send New Code button.  */
    private fun sendEmail() {
        mkSettingPasscodeAnalyticsControllerV4.trackResendAuthorizationCode()
        // Reuses authJob, so it replaces the reference to any authorize request still running.
        authJob = CoroutineScope(Dispatchers.Main).launch {
            showLoadingDialog()
            // The request carries only the name from Utils.getDeviceName.
            val deviceNameRequest = AuthorizationCodeRequestDto(Utils.getDeviceName())
            val getCodeResult = mobileKeysRetrofitService.getAuthorizationCode(deviceNameRequest).awaitResult()
            when (getCodeResult) {
                is ApiResult.Success -> {
                    dismissLoadingDialog()
                    InfoDialog(requireContext(), getString(R.string.code_sent_title),
                            getString(R.string.code_sent_message), getString(R.string.dialog_ok),
                            SentDismissListener, null, null).apply {
                        setDialogFlags(this)
                        show()
                    }
                    MobileKeyLogger().apply {
                        // A fresh logger per outcome, flushed at once; success and failure differ
                        // only in the status text and the boolean.
                        logEvent(MobileKeyLogger.EVENT_NAME, "", "SUCCESS", true)
                        flush()
                    }
                }
                is ApiResult.Loading -> {}
                is ApiResult.Failure -> {
                    dismissLoadingDialog()
                    InfoDialog(requireContext(), getString(R.string.send_failure_title),
                            getString(R.string.send_failure_message), getString(R.string.dialog_ok),
                            FailedDismissListener, null, null).apply {
                        setDialogFlags(this)
                        show()
                    }
                    MobileKeyLogger().apply {
                        logEvent(MobileKeyLogger.EVENT_NAME, "", "FAILURE", false)
                        flush()
                    }
                }
            }
        }
    }

    /** Set FLAG_ALT_FOCUSABLE_IM on the dialog's window.
     * @param dialog The dialog whose window flags are set.
     */
    private fun setDialogFlags(dialog: Dialog) {
        // Passing the same constant as value and mask sets just this bit and leaves the other
        // window flags alone; window!! throws if the dialog has no window.
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }

    /** Dismisses the error dialog.  */
    private object DismissDialogListener : DialogInterface.OnClickListener {
        /**
         * Each of the three listener objects is a stateless singleton that just dismisses, so
         * dialogs can share it freely.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /** Dismisses the dialog shown after the code was sent.  */
    private object SentDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /** Dismisses the dialog shown after sending the code failed.  */
    private object FailedDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /** Set the color of the input boxes' text.
     * @param error true if we received an incorrect code.  False if the user is typing.
     */
    private fun setInputColors(error: Boolean) {
        if (error) {
            // The error colour is resolved through the application context, not the fragment's, so
            // it works without the fragment being attached.
            val context: Context = BaseApplication.getAppContext()
            inputBox1!!.setTextColor(ContextCompat.getColor(context, R.color.cherry))
            inputBox2!!.setTextColor(ContextCompat.getColor(context, R.color.cherry))
            inputBox3!!.setTextColor(ContextCompat.getColor(context, R.color.cherry))
            inputBox4!!.setTextColor(ContextCompat.getColor(context, R.color.cherry))
        } else {
            // Black is the normal typing colour that the focus listener restores.
            inputBox1!!.setTextColor(Color.BLACK)
            inputBox2!!.setTextColor(Color.BLACK)
            inputBox3!!.setTextColor(Color.BLACK)
            inputBox4!!.setTextColor(Color.BLACK)
        }
    }

    /** Vibrate the phone with a short fixed pattern.  */
    private fun vibrate() {
        // Six equal 100 ms entries; how they become vibration and pause periods is left to
        // Utils.vibratePattern.
        val pattern = longArrayOf(100L, 100L, 100L, 100L, 100L, 100L)
        Utils.vibratePattern(pattern)
    }

    /**
     * Only delegates; in-flight requests are not cancelled here but in onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Takes no arguments and sets no Bundle, since the fragment reads all its state from
         * injection and its views.
         */
        fun createInstance(): MobileKeyEnterPasscodeFragmentV4 {
            return MobileKeyEnterPasscodeFragmentV4()
        }
    }
}
