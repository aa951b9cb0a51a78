/*
 * Shows the confirmation screen after a loyalty-program join. onCreate reads the member number,
 * email, enroll response, sign-in type and an optional Google credential from the arguments, and
 * onViewCreated displays the number and email. The first time a view is inflated, an enroll
 * response is turned into a live session and account info is fetched in a coroutine whose result
 * goes out as a local broadcast; onDestroy cancels that job. onCreate must run before
 * onCreateView, because myStaysUtils is created there and then dereferenced with !!. Both
 * onBeforeDisplay and onAfterDisplay call navigateBack.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.Ralmemex.resources.HyattBaseApplication as HyattApplication
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.model.enroll.EnrollRecvResponse
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.utils.ServiceFactory
import com.Ralmemex.toolbar.base.BaseActivityI
import com.google.android.gms.auth.api.credentials.Credential
import com.lanrivo.v4.activities.MainActivityV4
import com.lanrivo.v4.repositories.CredentialManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class JHConfirmationFragmentV4 : BaseFragment() {
    /**
     * Filled by trackPageView and sent again with the "close" link in onAfterDisplay.
     */
    private val trackingData = HashMap<String, Any?>()
    private var gpNumber = ""
    private var gpEmailAddress = ""
    private var signInType = ""
    /**
     * Null when the arguments hold no EnrollRecvResponse; onEnrollConfirmed then does nothing.
     */
    private var enrollResponse: EnrollRecvResponse? = null
    @Inject
    lateinit var googleCredentialRepository: CredentialManager

    @Inject
    lateinit var myStaysUtilsFactory: ServiceFactory

    /**
     * Created in onCreate and used with !! in onEnrollConfirmed.
     */
    private var myStaysUtils: MyStaysUtils? = null

    @Inject
    lateinit var accountRepository: AccountRepository
    /**
     * Kept so that onDestroy can cancel the request, since its scope is not tied to the fragment's
     * lifecycle.
     */
    private var accountJob: Job? = null

    private fun navigateBack() {
        // If we're coming from Booking flow, just finish the activity to return to Booking.
        if (signInType == "SIGN_IN_TYPE_IN_BOOKING") {
            activity?.finish()
            return
        } else {
            // The main activity is started on top; this activity is not finished here.
            startActivity(MainActivityV4.createIntent(requireActivity()))
        }
    }

    /**
     * Saves the session, points the request queue at the session id, resets the stays utilities
     * and only then requests account info, so the new session is in place before the request
     * starts.
     */
    private fun onEnrollConfirmed() {
        if (enrollResponse != null) {
            HyattAppStateManager.getInstance()
                .saveSessionId(
                    enrollResponse!!.sessionId,
                    enrollResponse!!.encryptedPassword
                )
            val requestQueueManager = HyattApplication.getRequestQueueManager()
            requestQueueManager.setBaseUrl(enrollResponse!!.sessionId)
            myStaysUtils!!.reset()
            requestAccountInfo()
        }
    }

    private fun requestAccountInfo() {
        showLoadingDialog()
        // Made non-cancelable so the user can't dismiss the dialog while the account request is
        // running.
        loadingDialog?.setCancelable(false)
        accountJob = CoroutineScope(Dispatchers.Main).launch {
            accountRepository.requestAccountInfo(object: MyStaysUtils.AccountActionListener{
                // Reverts what onEnrollConfirmed set up: the session is cleared, logout is
                // broadcast and the base URL is reset to null.
                override fun onError(message: String?, otpid: String?) {
                    dismissLoadingDialog()
                    HyattAppStateManager.getInstance().saveSession(null as String?, false, null)
                    HyattAppStateManager.getInstance().sendLogoutBroadcast()
                    val mgr =
                        HyattApplication.getRequestQueueManager()
                    mgr.setBaseUrl(null)
                }

                // Always broadcasts the finish-update-account intent. For example, one warning
                // message adds key_error_type "myaccount_error", while null account info or zero
                // warnings send the plain intent.
                override fun onSuccess() {
                    dismissLoadingDialog()
                    val accountInfo = HyattAppStateManager.getInstance().accountInfo
                    val intent = Intent("com.Ralmemex.hyt.finish.update.account")
                    if (accountInfo != null) {
                        val warningMessages = accountInfo.getWarningMessages()
                        if (warningMessages != null && warningMessages.size > 0) {
                            intent.putExtra(
                                "key_error_type",
                                "myaccount_error"
                            )
                        }
                    }
                    LocalBroadcastManager.getInstance(HyattApplication.getAppContext())
                        .sendBroadcast(intent)
                }

            })
        }
    }

    /**
     * The language tag is embedded in the page name, so tag "en" gives
     * "GP:en:Join:Confirm:MobileApp". It runs in onCreate after gpNumber is read, so the number is
     * included.
     */
    private fun trackPageView() {
        val pageName = String.format(
            "GP:%s:Join:Confirm:MobileApp",
            LocaleManager.getCurrentLanguageTag()
        )
        trackingData["page_name"] = pageName
        trackingData["lp_join_type"] = "Standard"
        trackingData["gp_number"] = gpNumber
        trackingData["language_id"] = LocaleManager.getCurrentLanguageTag()
        trackingData["location_id"] = SearchParams.currentLocation()
        hyattAnalyticsManager.trackState(trackingData)
    }


    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        navigateBack()
    }

    override fun onAfterDisplay() {
        hyattAnalyticsManager.trackLink(
            "close",
            trackingData
        )
        navigateBack()
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        try {
            // Only verifies that the host implements the callback interface.
            activity as BundleCallback
        } catch (e: ClassCastException) {
            // The rethrown exception names the host activity in its message.
            throw ClassCastException("$activity must implement OnFragmentInteractionListener")
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, every field keeps its empty or null default.
        if (arguments != null) {
            gpNumber = arguments?.getString(newGpNumberKey, "") ?: ""
            gpEmailAddress = arguments?.getString(newGpEmailKey, "") ?: ""
            // Cast is safe, so a bundle without an enroll response leaves it null.
            enrollResponse = arguments?.getSerializable(
                enrollRecvResponseKey
            ) as? EnrollRecvResponse
            signInType = arguments?.getString("KEY_SIGN_IN_TYPE", "") ?: ""
            val credential: Credential? = arguments?.getParcelable(credentialInfoKey)
            if (credential != null) {
                googleCredentialRepository.saveCredential(this, credential)
            }
        }
        trackPageView()
        myStaysUtils = myStaysUtilsFactory.create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView outlives the view, so the enrollment step runs only on the first inflation and
        // is not repeated when the view is recreated.
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_v4_join_hyatt_confirmation, container, false)
            onEnrollConfirmed()
        } else {
            (rootView?.parent as? ViewGroup)?.removeView(rootView)
        }
        (activity as BaseActivityI).apply {
            setBottomNavVisible(false)
            setToolbarVisible(false)
            setToolbarTitle(getString(R.string.upgrade_confirmation_title))
            setSubtitle(getString(R.string.btn_done))
        }
        return rootView
    }

    /**
     * Cached across onCreateView calls and kept after onDestroyView.
     */
    private var rootView: View? = null

    override fun onDestroy() {
        // Stops a pending account request, so its callbacks don't run after the fragment is gone.
        accountJob?.cancel()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fill in the data
        val gpTv = view.findViewById<View>(R.id.join_confirm_member_tv) as TextView
        gpTv.text = gpNumber

        var confirmationMessage = getString(R.string.join_confirmation_text)
        // Inserts the email address into the confirmation text.
        confirmationMessage = String.format(confirmationMessage, gpEmailAddress)
        val style = SpannableString(confirmationMessage)
        if (gpEmailAddress != null) {
            // Styles the final characters, as many as the email has, which lines up with the email
            // when the format puts it last. For example, text length 13 and email length 5 styles
            // 8 to 13.
            style.setSpan(
                TextAppearanceSpan(requireContext(), R.style.OsSemiBold15),
                style.length - gpEmailAddress.length,
                style.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        val tv = view.findViewById<View>(R.id.join_confirm_email_tv) as TextView
        tv.text = style
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The key getters are shared by callers that build the bundle and by onCreate, which reads it.
     */
    companion object Factory {
        fun newInstance(arguments: Bundle?): JHConfirmationFragmentV4 {
            val fragment = JHConfirmationFragmentV4()
            fragment.arguments = arguments
            return fragment
        }

        val newGpNumberKey: String
            get() = "new_gp_number"

        val newGpEmailKey: String
            get() = "new_gp_email_address"

        val enrollRecvResponseKey: String
            get() = "enroll_recv_response"

        val credentialInfoKey: String
            get() = "credential_info"
    }

}
