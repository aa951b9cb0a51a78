/*
 * Collects a new member's name, email and password and enrolls them through LoginRepository.
 * onCreateView wires the fields, the password rule and the terms checkbox that gates the submit
 * button. Submit validates all four fields and calls register, which shows a loading dialog around
 * the request. On reply it either shows an error dialog or hands a bundle to the host's
 * BundleCallback for the confirmation screen.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.model.enroll.EnrollRecvResponse
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.PasswordToggleListener
import com.Ralmemex.hyt.widgets.ValidationLayout
import com.Ralmemex.toolbar.base.BaseActivityI
import com.google.android.gms.auth.api.credentials.Credential
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.enroll.EnrollReqBodyV4
import com.lanrivo.v4.models.enroll.GuestInfo
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.repositories.LoginRepository
import com.lanrivo.v4.utils.orEmpty
import com.lanrivo.v4.widgets.ValidationEditTextV4
import javax.inject.Inject

/**
 * Join form: name, email and a password that meets the join rules. The new member's number and
 * session go on to the confirmation screen, which signs the member in.
 */
class JoinHyattFragmentV4 : BaseFragment() {

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var loginRepository: LoginRepository

    private lateinit var firstNameEdit: ValidationEditTextV4
    private lateinit var lastNameEdit: ValidationEditTextV4
    private lateinit var emailEdit: ValidationEditTextV4
    private lateinit var passwordEdit: ValidationEditTextV4

    companion object Factory {
        fun newInstance(bundle: Bundle?): JoinHyattFragmentV4 =
            JoinHyattFragmentV4().apply { arguments = bundle.orEmpty() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_v4_join_hyatt, container, false)
        firstNameEdit = rootView.findViewById(R.id.first_name_edit)
        lastNameEdit = rootView.findViewById(R.id.last_name_edit)
        emailEdit = rootView.findViewById(R.id.email_edit)
        passwordEdit = rootView.findViewById(R.id.password_first)
        // The password field is valid when FormatUtils.isPasswordLength accepts its text, and the
        // tip string is passed with that rule.
        passwordEdit.setValidationRule(
            8,
            object : ValidationLayout.ValidationHandler {
                override fun isValid(): Boolean = FormatUtils.isPasswordLength(passwordEdit.text)
            }, getString(R.string.first_password_length_tip)
        )
        // Assigning filters replaces any input filters the edit text already had.
        passwordEdit.editText.filters = FormatUtils.createAlphaFilters()
        rootView.findViewById<TextView>(R.id.first_show_hide_pwd).setOnClickListener(PasswordToggleListener())

        // Joining needs the terms accepted, so the button waits for the box.
        val submitButton = rootView.findViewById<Button>(R.id.submit_join)
        val acceptCheck = rootView.findViewById<CheckBox>(R.id.accept_join_hyatt)
        // The button starts in the state of the box, so a box that is already checked leaves it
        // enabled.
        submitButton.isEnabled = acceptCheck.isChecked
        acceptCheck.setOnCheckedChangeListener { _, checked -> submitButton.isEnabled = checked }
        submitButton.setOnClickListener {
            // map runs isValid on every field before all is checked, so each invalid field shows
            // its error. Calling isValid inside all would stop at the first failure.
            val fieldsValid = listOf(firstNameEdit, lastNameEdit, emailEdit, passwordEdit).map { it.isValid() }.all { it }
            if (fieldsValid) {
                register()
            }
        }

        (activity as BaseActivityI).setToolbarTitle(getString(R.string.title_fragment_join_hyatt_form_v4))
        (activity as BaseActivityI).setBottomNavVisible(false)
        return rootView
    }

    private fun register() {
        val email = emailEdit.text
        // The password is read from the inner editText, while the other fields use the widget's
        // text.
        val password = passwordEdit.editText.text.toString()
        val guestInfo = GuestInfo(
            email = email,
            firstName = firstNameEdit.text,
            lastName = lastNameEdit.text,
            password = password,
            preferredLanguage = LocaleManager.getCurrentLanguageTag()
        )
        // The dialog is dismissed first in the callback, whatever the outcome.
        showLoadingDialog()
        loginRepository.register(EnrollReqBodyV4(guestInfo)) { result ->
            dismissLoadingDialog()
            // Success needs an ApiResult.Success carrying an EnrollRecvResponse with a member
            // number; anything else goes to the error branch.
            val response = (result as? ApiResult.Success)?.data as? EnrollRecvResponse
            if (response?.goldPassportNumber == null) {
                // A result without an API error, such as a success with no number, leaves both the
                // error and its code null, so the generic text is shown.
                val error = result.getApiErrorOrNull()?.toDto()
                val message = error?.errorMessage
                FormatUtils.showDialog(
                    activity,
                    getString(R.string.join_gp_server_error_title),
                    if (message.isNullOrEmpty()) getString(R.string.join_gp_server_error_msg) else message,
                    error?.errorCode,
                    false
                )
                // Leaves only the callback; nothing is handed on after an error.
                return@register
            }
            // The confirmation screen takes the new member, its session and the credential to
            // save; the sign-in type is handed on so a booking flow returns to the booking.
            val bundle = Bundle()
            bundle.putString("target_fragment_name", JHConfirmationFragmentV4::class.java.name)
            bundle.putString(JHConfirmationFragmentV4.newGpNumberKey, response.goldPassportNumber)
            bundle.putString(JHConfirmationFragmentV4.newGpEmailKey, email)
            bundle.putSerializable(JHConfirmationFragmentV4.enrollRecvResponseKey, response)
            // An absent sign-in type is handed on as an empty string.
            bundle.putString("KEY_SIGN_IN_TYPE", arguments?.getString("KEY_SIGN_IN_TYPE", "") ?: "")
            // The member number is the credential's id, with the last name as its name and the
            // typed password as its password.
            bundle.putParcelable(
                JHConfirmationFragmentV4.credentialInfoKey,
                Credential.Builder(response.goldPassportNumber).setName(lastNameEdit.text).setPassword(password).build()
            )
            (activity as? BundleCallback)?.onResult(bundle)
        }
    }
}
