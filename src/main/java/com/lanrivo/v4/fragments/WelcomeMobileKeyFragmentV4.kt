/*
 * Runs the mobile key welcome screen, where the send button works only while the acceptance
 * checkbox is ticked. Tapping send first saves the mobile key preference as "Y" through the member
 * repository. Unless that save fails, it stores the preference locally, asks the mobile key API
 * for an authorization code for this device, and opens the enter-code screen on success. Both
 * network steps run in main-thread coroutines behind the loading dialog, and each keeps its job in
 * turnOnJob so onDestroyView can cancel it. Tapping the terms wording loads the terms address from
 * the content repository and opens it in a web activity.
 */
package com.lanrivo.v4.fragments

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.activities.HyattWebActivityV4
import com.lanrivo.v4.activities.MobileKeyEnterCodeActivityV4
import com.lanrivo.v4.analytics.MobileEntrySendEmailAnalytics
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.mobilekeys.AuthorizationCodeRequestDto
import com.lanrivo.v4.network.addons.MobileKeyApi
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.repositories.ContentRepository
import com.lanrivo.v4.widgets.HytDialog
import app.binding.mapper.LayoutIds
import app.binding.mapper.ViewIds
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_v4_welcome_mobile_key.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.Logger2 as Logger

class WelcomeMobileKeyFragmentV4: BaseFragment(), View.OnClickListener {

    @Inject lateinit var memberRepository: MemberRepository
    @Inject lateinit var contentRepository: ContentRepository
    /**
     * onCreate reads this for the page view, so it must be injected before onCreate runs.
     */
    @Inject lateinit var mobileKeySettingSendMailAnalyticsControllerV4: MobileEntrySendEmailAnalytics
    @Inject lateinit var mobileKeysRetrofitService: MobileKeyApi

    /**
     * requestCode overwrites this while the preference-save coroutine is finishing. After that,
     * only the code request can still be cancelled through it.
     */
    private var turnOnJob: Job? = null
    private var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mobileKeySettingSendMailAnalyticsControllerV4.trackPageView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootView = inflater.inflate(LayoutIds.fragment_v4_welcome_mobile_key, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops the coroutine at its suspension point, so its result handlers do not
        // open dialogs or navigate once the view is gone.
        turnOnJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    private fun setUpViews() {
        // The checked-change listener fires only on later changes, so the starting state is copied
        // here, for example when the checkbox is restored already ticked.
        sendEmail.isEnabled = isAccepted.isChecked

        sendEmail.setOnClickListener(this)

        isAccepted.setOnCheckedChangeListener { _, isChecked ->
            sendEmail.isEnabled = isChecked
        }

        closeBtn.setOnClickListener {
            activity?.finish()
        }

        val termsTextValue = getString(R.string.terms_conditions)
        val message = getString(R.string.mobilekey_setting_passcode_term)

        // The message's format placeholder receives the terms title, so the title appears inside
        // the sentence.
        val newString = String.format(message, termsTextValue)

        // The terms title inside the message opens the terms page when tapped
        val spannableString = SpannableStringBuilder(newString)
        // The span covers the first occurrence of the title. For example, a 20-character title
        // found at index 35 makes indices 35 to 55 tappable.
        spannableString.setSpan(object: ClickableSpan() {
            override fun onClick(view: View) {
                fetchMobileKeyTandC()
            }
        }, spannableString.indexOf(termsTextValue), spannableString.indexOf(termsTextValue) + termsTextValue.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan.
        mobilekey_terms.movementMethod = LinkMovementMethod.getInstance()
        mobilekey_terms.text = spannableString
    }

    override fun onClick(view: View) {

        when (view.id) {
            ViewIds.sendEmail -> {
                // This repeats the checkbox test even though the button is already disabled while
                // unticked.
                if (isAccepted.isChecked) {
                    turnOnMobileKey()
                }
            }

            ViewIds.btn_cancel -> {
                // The !! throws if the fragment is no longer attached to an activity.
                activity!!.finish()
            }
        }
    }

    private fun fetchMobileKeyTandC() {

        showLoadingDialog()

        CoroutineScope(Dispatchers.Main).launch {
            val termsContent = contentRepository.getContent(ContentRepository.mobileKeyTermsKey)
            dismissLoadingDialog()
            // An empty address is passed when the repository returns no content.
            openTermsWebView(termsContent?.contentValue ?: "")
        }
    }

    private fun openTermsWebView(termsUrl: String) {

        context?.let {

            val title = getString(R.string.terms_conditions)
            HyattWebActivityV4.openHtml(it, title, termsUrl)
        }

    }

    private fun requestCode() {

        mobileKeySettingSendMailAnalyticsControllerV4.trackSendEmail()
        val deviceName = FormatUtils.getDeviceName()

        // Unlike the terms lookup, this request is held in turnOnJob and is cancelled in onDestroyView.
        turnOnJob = CoroutineScope(Dispatchers.Main).launch {
            showLoadingDialog()
            Logger.log("[requestCode onBeforeRequest]")
            // Suspends until the call completes and wraps the outcome in an ApiResult.
            val result = mobileKeysRetrofitService.getAuthorizationCode(
                AuthorizationCodeRequestDto(deviceName)
            ).awaitResult()
            when (result) {
                is ApiResult.Success -> {
                    dismissLoadingDialog()
                    Logger.log("[requestCode onSuccess]")
                    navigateToEnterCode()
                }
                is ApiResult.Loading -> {}
                is ApiResult.Failure -> {
                    dismissLoadingDialog()
                    Logger.log("[requestCode onError]")
                    // If the fragment has lost its activity, no error dialog is shown.
                    activity?.let { activity ->
                        val errorTitle = activity.resources.getString(R.string.send_failure_title)
                        val errorMessage = activity.resources.getString(R.string.send_failure_message)
                        val errorAction = activity.resources.getString(R.string.dialog_ok)

                        HytDialog(activity, errorTitle, errorMessage, errorAction, RequestErrorDismissListener, null, null).apply {
                            val apiError = result.error
                            // The server's error message is configured only when the failure
                            // carries an error.
                            if (apiError != null) {
                                configureError(true, apiError.toDto().message)
                            }
                        }.show()
                    }
                }
            }
        }
    }

    private fun navigateToEnterCode() {
        // Finishing is requested first, but the activity stays usable during this call, so the
        // intent and startActivity still work.
        activity?.finish()
        val intent = Intent(activity, MobileKeyEnterCodeActivityV4::class.java)
        startActivity(intent)
    }

    private fun showSavePreferenceError() {

        // The !! throws if the fragment is detached when the save fails.
        val context = context!!

        val dismissListener = DismissClickListener

        val title = getString(R.string.unable_save_preference_alert_title)
        val message = getString(R.string.unable_save_preference_alert_mesage)
        val action = getString(R.string.dialog_ok)

        HytDialog(context, title, message, action, dismissListener, null, null).show()
    }

    // Saves the mobile key preference, then requests the code by e-mail
    private fun turnOnMobileKey() {
        showLoadingDialog()

        turnOnJob = CoroutineScope(Dispatchers.Main).launch {
            val response = memberRepository.updatePreferredMobileKey("Y")
            dismissLoadingDialog()
            // Any result other than Failure, including Loading, is treated as a successful save.
            if (response is ApiResult.Failure) {
                showSavePreferenceError()
            } else {
                Logger.log("[turnOnMobileKey onSuccess]")
                // The local preference changes only after the server call has not failed. The code
                // request is then chained from here.
                memberRepository.applyPreferredMobileKey("Y")
                requestCode()
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, because the fragment reads its state from injected repositories.
         */
        fun newInstance(): WelcomeMobileKeyFragmentV4 {
            return WelcomeMobileKeyFragmentV4()
        }
    }
}
