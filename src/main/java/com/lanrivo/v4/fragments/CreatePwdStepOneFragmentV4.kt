/*
 * Collects a member number and email, checks them with the login repository in a coroutine tied to
 * the fragment's view, and on success hands a bundle to the host through BundleCallback. On
 * failure it shows an error dialog. The host activity must implement BundleCallback,
 * ValidationContext and BaseActivityI, because it is cast to each of them. The view is inflated
 * once and reused whenever the view is recreated. trackingParams is filled in onCreate and then
 * sent with every tracked action.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.restservice.model.enroll.ValidateMemResponse
import com.Ralmemex.hyt.utils.CicoErrorHelper
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.widgets.ValidationContext
import com.Ralmemex.toolbar.base.BaseActivityI
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.ForgetAccountNumberActivityV4
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.repositories.LoginRepository
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.ValidationEditTextV4
import kotlinx.coroutines.launch

/**
 * Step one of creating a password: validates the member number and email
 * before handing over to step two.
 */
class CreatePwdStepOneFragmentV4 : BaseFragment() {

    /**
     * Set in onAttach and cleared in onDetach. navigateToStepTwo dereferences it with !!, so it
     * relies on the fragment still being attached when validation finishes.
     */
    private var listener: BundleCallback? = null
    /**
     * Read from the "pre_fill_in_string" argument. When it is null or empty, the username field is
     * left as is.
     */
    private var prefillUsername: String? = null

    /**
     * Kept across onCreateView calls, so the same view tree and the text already typed survive
     * view recreation.
     */
    private var rootView: View? = null
    private lateinit var usernameField: ValidationEditTextV4
    private lateinit var forgotButton: MaterialButton
    private lateinit var emailField: ValidationEditTextV4
    private lateinit var continueButton: MaterialButton
    private lateinit var cancelButton: MaterialButton

    /**
     * Not assigned in this class. It must be set before Continue is tapped, or the first access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var loginRepository: LoginRepository

    /**
     * Gets page_name and loyalty entries in trackPageView. The same map is then passed to every
     * trackAction call.
     */
    private val trackingParams = HashMap<String, Any>()

    companion object {
        private val TAG = CreatePwdStepOneFragmentV4::class.java.name

        // Arguments may be null. In that case no username is prefilled.
        fun newInstance(params: Bundle?) = CreatePwdStepOneFragmentV4().apply {
            arguments = params
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that is not a BundleCallback fails here, right at attach time, with a
            // descriptive ClassCastException.
            listener = context as BundleCallback
        } catch (ex: ClassCastException) {
            throw ClassCastException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefillUsername = arguments?.getString("pre_fill_in_string")
        trackPageView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The first call inflates and binds the fields. Later calls skip this and reuse the cached
        // tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_v4_create_pwd_step_one, container, false)

            usernameField = rootView!!.findViewById<ValidationEditTextV4>(R.id.gp_username)
            forgotButton = rootView!!.findViewById<MaterialButton>(R.id.bt_forgot)
            emailField = rootView!!.findViewById<ValidationEditTextV4>(R.id.email_edit)
            continueButton = rootView!!.findViewById<MaterialButton>(R.id.continue_bt)
            cancelButton = rootView!!.findViewById<MaterialButton>(R.id.bt_cancel)

            setupViews()
        } else {
            // A view can have only one parent. Detaching it from the old container keeps the new
            // container from throwing IllegalStateException when it adds the view.
            val parent = rootView!!.parent as? ViewGroup
            parent?.removeView(rootView)
        }
        return rootView
    }

    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        hyattAnalyticsManager.trackAction("tap_cancel", trackingParams)
    }

    private fun setupViews() {
        if (!TextUtils.isEmpty(this.prefillUsername)) {
            usernameField.setText(this.prefillUsername)
        }

        // Each inner edit text gets its wrapper's id plus its own. For example, wrapper 100 and
        // inner 5 give 105.
        emailField.getEditText().setId(emailField.getId() + emailField.getEditText().getId())
        usernameField.getEditText().setId(usernameField.getId() + usernameField.getEditText().getId())

        continueButton.setOnClickListener {
            hyattAnalyticsManager.trackAction("tap_continue", trackingParams)
            // The host activity decides validity. A host that is not a ValidationContext throws
            // here, and the request is sent only when validate() returns true.
            val validationContext = this.activity as ValidationContext
            if (validationContext.validate()) {
                submitMemberValidation()
            }
        }

        forgotButton.setOnClickListener {
            val intent = Intent(this.activity, ForgetAccountNumberActivityV4::class.java)
            intent.putExtras(Bundle())
            this.startActivity(intent)
        }

        cancelButton.setOnClickListener {
            activity?.finish()
        }
    }

    private fun trackPageView() {
        trackingParams.put("page_name", "Profile:CreatePasswordStepOne:MobileApp")
        SearchParams.addLoyaltyParams(trackingParams)
        hyattAnalyticsManager.trackState(trackingParams)
    }

    private fun submitMemberValidation() {
        val email = emailField.getText().toString().trim { it <= ' ' }
        val memberNumber = usernameField.getText().toString().trim { it <= ' ' }

        // Scoped to the view lifecycle, so the request is cancelled if the view is destroyed
        // before it completes.
        viewLifecycleOwner.lifecycleScope.launch {
            showLoadingDialog()
            // The loading dialog can be closed neither by an outside touch nor by keys while the
            // request is running.
            loadingDialog?.setCanceledOnTouchOutside(false)
            loadingDialog?.setOnKeyListener(KeyBlockingListener)

            // Suspends until the repository answers. The dialog is dismissed before either branch
            // runs.
            val result = loginRepository.validateMember(memberNumber, email)
            dismissLoadingDialog()

            when (result) {
                is ApiResult.Success -> {
                    navigateToStepTwo(result.data, memberNumber)
                }
                else -> {
                    // Every non-Success result ends here. If no API error can be extracted, error
                    // is null and the generic dialog is shown.
                    val error = result.getApiErrorOrNull()?.toDto()
                    showValidationError(error)
                }
            }
        }
    }

    private fun navigateToStepTwo(validateMemResponse: ValidateMemResponse, memberNumber: String) {
        val bundle = Bundle()
        // Tells the host which fragment to show next. Step two reads the response and member
        // number under its own keys.
        bundle.putString("target_fragment_name", CreatePwdStepTwoFragmentV4::class.java.name)
        bundle.putSerializable(CreatePwdStepTwoFragmentV4.VALIDATE_MEMBER_KEY, validateMemResponse)
        bundle.putString(CreatePwdStepTwoFragmentV4.MEMBER_NUMBER_KEY, memberNumber)
        listener!!.onResult(bundle)
    }

    private fun showValidationError(error: HyattError?) {
        // If the fragment is no longer attached, no dialog is shown.
        val context = this.context ?: return

        val dialog = when {
            // The match ignores case, so "already_activated" counts too. Pressing OK here also
            // finishes the activity, because there is nothing left to create.
            error != null && error.errorCode.equals("ALREADY_ACTIVATED", ignoreCase = true) -> {
                val title = getString(R.string.account_already_activated_title)
                val body = getString(R.string.account_already_activated_msg)
                HytDialog(
                    context, title, body,
                    getString(R.string.dialog_ok),
                    DialogInterface.OnClickListener { d, _ ->
                        d.dismiss()
                        activity?.finish()
                    },
                    null, null
                )
            }
            // Pressing OK only dismisses the dialog, so the user stays on this screen to correct
            // the number.
            error != null && error.errorCode.equals("DOES_NOT_EXIST", ignoreCase = true) -> {
                HytDialog(
                    context,
                    getString(R.string.create_pwd_request_failed_title),
                    getString(R.string.create_pwd_username_not_exist),
                    getString(R.string.dialog_ok),
                    UserNotFoundDismissListener,
                    null, null
                )
            }
            else -> {
                HytDialog(
                    context,
                    getString(R.string.create_pwd_request_failed_title),
                    getString(R.string.create_pwd_email_err_msg_1),
                    getString(R.string.dialog_ok),
                    GenericErrorDismissListener,
                    null, null
                )
            }
        }
        // When there is no error object, an empty message is passed.
        dialog.configureError(true, if (error == null) "" else error.errorMessage)
        dialog.show()
    }

    private object UserNotFoundDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }

    private object GenericErrorDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }

    // Swallows all key events so the loading dialog cannot be dismissed while validating
    private object KeyBlockingListener : DialogInterface.OnKeyListener {
        /**
         * Returning true consumes every key, including back.
         */
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            return true
        }
    }

    /**
     * Hides the bottom navigation and the toolbar and sets the title. This requires the host to be
     * a BaseActivityI.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (this.activity as BaseActivityI).setBottomNavVisible(false)
        (this.activity as BaseActivityI).setToolbarVisible(false)
        (this.activity as BaseActivityI).setToolbarTitle(getString(R.string.create_pwd_title))
    }

    override fun onDestroy() {
        CicoErrorHelper.logMessage(TAG)
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference so the detached fragment does not keep the activity alive.
        listener = null
    }
}
