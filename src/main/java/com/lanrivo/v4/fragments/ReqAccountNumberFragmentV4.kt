/*
 * Runs a screen for requesting a forgotten account number from an email and last name. Both
 * buttons route through onClick into handleButtonClick. Submit validates through the host
 * activity, then sends the trimmed values through the login repository behind a loading dialog the
 * user cannot dismiss. Success shows a dialog whose OK finishes the activity. Failure shows the
 * server message, or a fallback text when that message is empty. The host must implement
 * ValidationContext and BaseActivityI.
 */
package com.lanrivo.v4.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.CicoErrorHelper
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.widgets.ValidationContext
import com.Ralmemex.toolbar.base.BaseActivityI
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.repositories.LoginRepository
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.ValidationEditTextV4
import kotlinx.coroutines.launch

class ReqAccountNumberFragmentV4: BaseFragment(), View.OnClickListener {
    private val analyticsParams = HashMap<String, Any>()

    /**
     * This must be assigned before submit is tapped; requestAccountNumber reads it, and an unset
     * value throws.
     */
    lateinit var loginRepository: LoginRepository

    private val handleButtonClick: (view: View?) -> Unit = handleButtonClick@{
        when (it?.id){
            R.id.btn_submit-> {
                // A host that does not implement ValidationContext throws ClassCastException here;
                // a failed validation returns without sending a request.
                if (!(activity as ValidationContext).validate()) {
                    return@handleButtonClick
                }

                requestAccountNumber()
            }
            else -> {
                // Every id other than submit, cancel included, ends up here.
                activity?.onBackPressed()
            }
        }
    }

    /**
     * The fields are read and trimmed of spaces and control characters before the coroutine
     * starts, so later edits do not change the request.
     */
    private val requestAccountNumber: () -> Unit = {
        val etEmail = requireView().findViewById<ValidationEditTextV4>(R.id.email_edit).getText().toString().trim { it <= ' ' }
        val etLastName = requireView().findViewById<ValidationEditTextV4>(R.id.et_lastname).getText().toString().trim { it <= ' ' }


        viewLifecycleOwner.lifecycleScope.launch {
            showLoadingDialog()
            // Together with the key listener below, this leaves the dialog closable only by
            // dismissLoadingDialog.
            loadingDialog?.setCanceledOnTouchOutside(false)
            // Swallow key events so the loading dialog cannot be dismissed
            loadingDialog?.setOnKeyListener { _, _, _ -> true }

            val result = loginRepository.updateEmailAndLastName(
                emailAddress = etEmail,
                lastName = etLastName
            )

            dismissLoadingDialog()

            if (result is ApiResult.Success) {
                HytDialog(
                    requireContext(),
                    getString(R.string.request_account_number_success_title),
                    getString(R.string.request_account_number_success_info),
                    getString(R.string.dialog_ok),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        // OK closes the dialog and finishes the host activity, ending the flow.
                        activity?.finish()
                    },
                    null,
                    null
                ).show()
            } else {
                val dtoError = result.getApiErrorOrNull()?.toDto()

                // An error with a null or empty message falls back to the generic mismatch text;
                // details may be null.
                FormatUtils.showDialog(
                        context,
                        getString(R.string.request_account_number_failed_title),
                        dtoError?.message.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.request_account_number_information_does_not_match),
                        dtoError?.details,
                        false
                    )
            }
        }

    }
    /**
     * Sends the screen-state event with the shared analyticsParams map; it runs once, from
     * onCreate.
     */
    private val trackScreenView: () -> Unit = {
        hyattAnalyticsManager.trackState(analyticsParams)
    }

    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        // Records a "back" action, using the same params map, whenever the base class calls
        // onBeforeDisplay.
        hyattAnalyticsManager.trackAction("back", analyticsParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
        }
        trackScreenView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_v4_req_acccount_number, container, false)
    }

    override fun onDestroy() {
        CicoErrorHelper.logMessage(TAG)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as BaseActivityI).setToolbarTitle(getString(R.string.forget_account_number))
        (activity as BaseActivityI).setToolbarVisible(false)

        requireView().findViewById<MaterialButton>(R.id.btn_submit).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        handleButtonClick(v)
    }

    companion object Factory {

        private val TAG = ReqAccountNumberFragmentV4::class.java.name

        fun newInstance(bundle: Bundle?): ReqAccountNumberFragmentV4 {
            return ReqAccountNumberFragmentV4().also {
                it.arguments = bundle
            }
        }
    }
}
