/*
 * Presents a password-reset form that takes a username and an email, validates them through the
 * host activity and sends them to LoginRepository.resetPassword inside a coroutine. A success
 * dialog closes the host activity when its OK button is tapped, and any other result shows a
 * failure dialog carrying the API error message. A single analytics map is filled with the page
 * name in onCreate and reused for every tracked event afterwards. The request Job is stored so
 * that onDestroy can cancel a call still in flight.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.widgets.ValidationContext
import com.Ralmemex.toolbar.base.BaseActivityI
import com.lanrivo.v4.activities.ForgetAccountNumberActivityV4
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.repositories.LoginRepository
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.ValidationEditTextV4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ResetPasswordFragmentV4 : BaseFragment(), View.OnClickListener {
    private lateinit var rootView: View
    private lateinit var mGpUsername: ValidationEditTextV4
    private lateinit var mEmail: ValidationEditTextV4
    private lateinit var mForgotAccount: Button
    private lateinit var mSubmit: Button
    private lateinit var mCancel: Button
    /**
     * This must be assigned from outside before submit is tapped, or the first access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loginRepository:LoginRepository
    /**
     * trackPageView puts page_name into this map, so the reset_password and back actions also
     * carry that key.
     */
    private val analyticsParams = HashMap<String, Any>()
    private var requestJob: Job? = null

    private fun handleClick(v: View?) {
        when (v?.id) {
            R.id.tv_fgt_account_number -> {
                val intent = Intent(activity, ForgetAccountNumberActivityV4::class.java)
                intent.putExtras(Bundle())
                startActivity(intent)
            }

            R.id.btn_submit -> {
                // Requires the host activity to implement ValidationContext. The analytics event
                // and the request run only when validate() returns true.
                if ((activity as ValidationContext).validate()) {
                    hyattAnalyticsManager.trackAction(
                        "reset_password",
                        analyticsParams
                    )
                    requestToResetPassword()
                }
            }

            R.id.btn_cancel -> {
                activity?.onBackPressed()
            }
        }
    }

    private fun requestToResetPassword() {

        // Strips leading and trailing characters up to and including the space character
        val username = mGpUsername.text.toString().trim { it <= ' ' }
        val email = mEmail.text.toString().trim { it <= ' ' }

        // Runs on the main dispatcher in a standalone scope rather than a lifecycle scope, so only
        // the stored Job lets onDestroy stop it.
        requestJob = CoroutineScope(Dispatchers.Main).launch {
            // The loading dialog is shown only when the network is up, but it is dismissed after
            // every result.
            if (FormatUtils.isNetworkConnected()) {
                showLoadingDialog()
            }
            val resetPasswordResult = loginRepository.resetPassword(username, email)
            dismissLoadingDialog()
            // A success (a 204 with no body comes as Loading) shows the success dialog and
            // finishes the activity on OK; every other result shows the failure dialog.
            when (resetPasswordResult) {
                is ApiResult.Success, is ApiResult.Loading -> {
                    HytDialog(
                        activity!!,
                        getString(R.string.request_forget_password_success_title),
                        getString(R.string.request_forget_password_success_info),
                        getString(R.string.dialog_ok),
                        { dialog, _ ->
                            dialog.dismiss()
                            // Closes the whole host activity, not just this fragment, once the
                            // user confirms.
                            activity!!.finish()
                        },
                        null, null
                    ).show()
                }

                else -> {
                    val errorInfo = getString(R.string.request_temp_password_failed_info)
                    HytDialog(
                        activity!!,
                        getString(R.string.request_temp_password_failed_title),
                        errorInfo,
                        getString(R.string.dialog_ok),
                        DismissClickListener,
                        null, null
                    ).apply {

                        // Falls back to an empty string when the result carries no API error or
                        // that error has no message.
                        val errorMessage =
                            resetPasswordResult.getApiErrorOrNull()?.toDto()?.message ?: ""
                        configureError(true, errorMessage)
                    }.show()
                }
            }
        }
    }

    private fun trackPageView() {
        analyticsParams["page_name"] = "ForgotPassword:MobileApp"
        hyattAnalyticsManager.trackPage(analyticsParams)
    }

    /**
     * Each call from the base class logs a back action using the shared map, which already holds
     * page_name.
     */
    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        hyattAnalyticsManager.trackAction(
            "back",
            analyticsParams
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast is only a check. A host context that does not implement BundleCallback stops
        // the attach with a ClassCastException.
        try {
            context as BundleCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "$context must implement OnFragmentInteractionListener"
            );
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val args = arguments
        }
        // Runs before any click is possible, so page_name is already in analyticsParams when the
        // later actions are tracked.
        trackPageView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_v4_reset_password, container, false)

        mGpUsername = rootView.findViewById(R.id.gp_username)
        mEmail = rootView.findViewById(R.id.email_edit)
        mForgotAccount = rootView.findViewById(R.id.tv_fgt_account_number)
        mSubmit = rootView.findViewById(R.id.btn_submit)
        mCancel = rootView.findViewById(R.id.btn_cancel)
        mForgotAccount.setOnClickListener(this)
        mSubmit.setOnClickListener(this)
        mCancel.setOnClickListener(this)

        (activity as BaseActivityI).setToolbarTitle(getString(R.string.request_temp_password))
        (activity as BaseActivityI).setToolbarVisible(false)

        return rootView
    }

    override fun onDestroy() {
        // Cancels before super so that a pending reset cannot show dialogs or finish the activity
        // after the fragment is destroyed.
        requestJob?.cancel()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * All three buttons use this fragment as their listener, and handleClick chooses the action by
     * view id.
     */
    override fun onClick(v: View) {
        handleClick(v)
    }

    companion object {
        private val TAG: String = ResetPasswordFragmentV4::class.java.name

        /**
         * The given bundle becomes the fragment's arguments, which keeps it across re-creation by
         * the fragment manager.
         */
        fun newInstance(bundle: Bundle): ResetPasswordFragmentV4 {
            val fragment = ResetPasswordFragmentV4()
            fragment.arguments = bundle
            return fragment
        }
    }
}
