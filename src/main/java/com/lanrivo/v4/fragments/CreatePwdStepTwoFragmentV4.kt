/*
 * Lets a member set a password after step one. The member number comes from the arguments in
 * onCreate. Each field gets a validation rule and an alphabet filter, and the create button
 * validates both before calling activate. activate sends the member number and password to the
 * login repository inside the view's lifecycle scope. Success shows a dialog whose OK button
 * finishes the activity; a failure shows the API's message, or a generic one.
 */
package com.lanrivo.v4.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.model.enroll.ActiveMemReqBody
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.PasswordToggleListener
import com.Ralmemex.hyt.utils.ServiceFactory
import com.Ralmemex.hyt.widgets.ValidationLayout
import com.Ralmemex.toolbar.base.BaseActivityI
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.repositories.LoginRepository
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.ValidationEditTextV4
import kotlinx.coroutines.launch

/**
 * Step two of creating a password: the member validated in step one chooses a password, entered
 * twice, and the account is activated with it.
 */
class CreatePwdStepTwoFragmentV4 : BaseFragment() {

    lateinit var accountRepository: AccountRepository
    lateinit var loginRepository: LoginRepository
    lateinit var serviceFactory: ServiceFactory

    /**
     * Stays empty when the argument is absent, and is sent as is in the activation body.
     */
    private var memberNumber = ""
    private lateinit var firstPasswordEdit: ValidationEditTextV4
    private lateinit var secondPasswordEdit: ValidationEditTextV4

    companion object {
        const val VALIDATE_MEMBER_KEY = "validate_member_response"
        const val MEMBER_NUMBER_KEY = "member_number"

        fun newInstance(bundle: Bundle?) = CreatePwdStepTwoFragmentV4().apply { arguments = bundle }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        memberNumber = arguments?.getString(MEMBER_NUMBER_KEY, "") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_v4_create_pwd_step_two, container, false)
        firstPasswordEdit = rootView.findViewById(R.id.password_first)
        secondPasswordEdit = rootView.findViewById(R.id.password_second)
        firstPasswordEdit.setValidationRule(
            8,
            object : ValidationLayout.ValidationHandler {
                // The first field is valid only when FormatUtils accepts its length.
                override fun isValid(): Boolean = FormatUtils.isPasswordLength(firstPasswordEdit.text)
            }, getString(R.string.first_password_length_tip)
        )
        secondPasswordEdit.setValidationRule(
            8,
            object : ValidationLayout.ValidationHandler {
                // Valid only when the second field is non-empty and identical to the first; for
                // example, a second entry one character shorter fails.
                override fun isValid(): Boolean {
                    val firstPwd = firstPasswordEdit.text
                    val secondPwd = secondPasswordEdit.text
                    return !TextUtils.isEmpty(secondPwd) && firstPwd == secondPwd
                }
            }, getString(R.string.second_password_tip)
        )
        // The same filter array is set on both fields, so both accept the same characters.
        val filters = FormatUtils.createAlphaFilters()
        firstPasswordEdit.editText.filters = filters
        secondPasswordEdit.editText.filters = filters
        rootView.findViewById<TextView>(R.id.first_show_hide_pwd).setOnClickListener(PasswordToggleListener())
        rootView.findViewById<TextView>(R.id.second_show_hide_pwd).setOnClickListener(PasswordToggleListener())
        rootView.findViewById<View>(R.id.tv_create_pwd).setOnClickListener {
            // Both fields are checked so each shows its own message.
            val firstValid = firstPasswordEdit.isValid()
            // firstValid is computed beforehand and placed right of &&, so the second field's
            // check always runs and shows its message even when the first is invalid.
            if (secondPasswordEdit.isValid() && firstValid) {
                activate(firstPasswordEdit.text)
            }
        }
        (activity as BaseActivityI).setToolbarTitle(getString(R.string.create_pwd_title))
        return rootView
    }

    private fun activate(password: String) {
        val body = ActiveMemReqBody()
        body.memberNumber = memberNumber
        body.password = password
        // The coroutine belongs to the view's lifecycle and is cancelled if the view is destroyed
        // while the request runs.
        viewLifecycleOwner.lifecycleScope.launch {
            showLoadingDialog()
            val result = loginRepository.activateMember(body)
            dismissLoadingDialog()
            // The fragment may have detached during the request; with no context, no dialog is
            // shown.
            val context = context ?: return@launch
            if (result is ApiResult.Success) {
                HytDialog(
                    context,
                    getString(R.string.create_pwd_success),
                    getString(R.string.create_pwd_success_tips),
                    getString(R.string.dialog_ok),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        // Closing the host ends the create-password flow after a successful
                        // activation.
                        activity?.finish()
                    },
                    null, null
                ).show()
            } else {
                // Any non-success result goes here; a null or empty server message falls back to
                // the generic network text.
                val message = result.getApiErrorOrNull()?.toDto()?.errorMessage
                FormatUtils.showDialog(
                    context,
                    getString(R.string.create_pwd_request_failed_title),
                    if (message.isNullOrEmpty()) getString(R.string.network_err_unknown) else message,
                    null,
                    false
                )
            }
        }
    }
}
