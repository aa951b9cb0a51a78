/*
 * Shows the form for linking an account with a code and reacts to the link states that the view
 * model publishes. onAttach keeps the host as a BundleCallback. onCreate creates the view model
 * and observes its result, and onCreateView inflates the binding that handleState later reads.
 * handleState sends a link request when the state is Dismissed and the code field is valid, shows
 * or hides a loading dialog while linking, shows an error dialog on failure, and hands a result
 * bundle to the host on success.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.AALinkFormBinding as FragmentV4AALinkDetailBinding
import app.core.resources.R
import com.Ralmemex.toolbar.base.BaseActivityI
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.analytics.AccountLinkingAnalytics
import com.lanrivo.v4.models.ApiError
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.utils.wrapInHtmlLink
import com.lanrivo.v4.viewmodels.AALinkViewModelV4
import com.lanrivo.v4.widgets.HytDialog as MessageDialog
import javax.inject.Inject

class AALinkDetailFragmentV4 : BaseFragment() {

    private lateinit var viewModel: AALinkViewModelV4
    private lateinit var fragmentBinding: FragmentV4AALinkDetailBinding
    /**
     * Set in onAttach and cleared in onDetach, so a success result reaches the host only while the
     * fragment is attached; otherwise the safe call skips it.
     */
    private var listener: BundleCallback? = null

    @Inject
    lateinit var aaLinkScreenAnalyticsController: AccountLinkingAnalytics

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as BaseActivityI).setToolbarTitle(getString(R.string.link_accounts))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a BundleCallback fails here, and the exception is rethrown with a
        // message naming the context.
        try {
            listener = context as BundleCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement OnFragmentInteractionListener")
        }

    }

    override fun onBackPressed(): Boolean {

        // The back tap is tracked before delegating, and the superclass decides whether the press
        // is consumed.
        aaLinkScreenAnalyticsController.trackBackTap()
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        aaLinkScreenAnalyticsController.trackAccountDetails()

        viewModel = ViewModelProvider(this, viewModelFactory).get(AALinkViewModelV4::class.java)
        // The fragment itself is the lifecycle owner here, so states are delivered from creation
        // on, not tied to the view's lifecycle.
        viewModel.result.observe(this, Observer { handleState(it) })
    }

    private fun handleState(state: AALinkViewModelV4.LinkState) {
        when (state) {
            // Dismissed counts as a link-accounts tap. The code is read and sent only when the
            // field passes the rule set in onViewCreated; otherwise nothing is requested.
            AALinkViewModelV4.LinkState.Dismissed -> {
                aaLinkScreenAnalyticsController.trackLinkAccountsTap()
                if (fragmentBinding.emailEditText.isValid()) {
                    val linkCode = fragmentBinding.emailEditText.getText()
                    viewModel.requestLinkAccounts(linkCode)
                }
            }
            AALinkViewModelV4.LinkState.Linking -> showLoadingDialog()
            is AALinkViewModelV4.LinkState.LinkError -> {
                dismissLoadingDialog()
                showError(state.error)
            }
            is AALinkViewModelV4.LinkState.LinkSuccess -> {
                dismissLoadingDialog()
                val bundle = Bundle()

                // On success the host gets the class name of AAAccountLinkedFragmentV4 under
                // target_fragment_name, together with the already-linked flag from the state.
                bundle.putString("target_fragment_name", AAAccountLinkedFragmentV4::class.java.name)
                bundle.putBoolean("ACCOUNT_ALREADY_LINKED", (state as AALinkViewModelV4.LinkState.LinkSuccess).alreadyLinked)
                listener?.onResult(bundle)

            }
            else -> {}
        }
    }

    private fun showError(error: ApiError?) {
        aaLinkScreenAnalyticsController.trackLinkingError()
        // The text is chosen in order: message, then errorMessage, then the generic network
        // string. For example, a null error or an error with both fields empty shows
        // network_err_unknown.
        val message = if (isNotNullOrEmpty(error?.message)) {
            error?.message
        } else if (isNotNullOrEmpty(error?.errorMessage)) {
            error?.errorMessage
        } else {
            getString(R.string.network_err_unknown)
        }
        // The dialog has a single OK button, and pressing it dismisses the dialog.
        MessageDialog(requireContext(), null, message, getString(R.string.dialog_ok), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, null, null).show()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val aaCom = getString(R.string.aa_com)
        val aaLoginUrl = getString(R.string.aa_login_url)
        val aaStatusFormat = getString(R.string.get_aa_code_prefix)

        // Each displayed string is a resource template filled by String.format with an HTML link
        // built by wrapInHtmlLink.
        val faqStatusString = String.format(aaStatusFormat, wrapInHtmlLink(aaCom, aaLoginUrl))

        val termsAndConditions = getString(R.string.terms_conditions)
        val termsAndConditionsFormat = getString(R.string.hyatt_com_aa_terms_url)
        val currentLanguageTag = LocaleManager.getLanguagesId()

        // The current language id is lowercased and inserted into the terms URL template, so an id
        // such as EN-US becomes en-us in the link.
        val termsAndConditionsUrl = String.format(termsAndConditionsFormat, currentLanguageTag.lowercase())
        val termsAndConditionsText = wrapInHtmlLink(termsAndConditions, termsAndConditionsUrl)

        val markAsReadString = getString(R.string.agree_with_prefix)
        val form = String.format(markAsReadString, termsAndConditionsText)

        // HELPER TEXT
        val loginUrl = wrapInHtmlLink(getString(R.string.click_here), getString(R.string.aa_login_url))
        val loginUrlFormat = getString(R.string.link_aa_description_item_1_detail_prefix)

        val urlText = String.format(loginUrlFormat, loginUrl)

        // handleState and onViewCreated read this binding, so both depend on it being assigned
        // here.
        fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_v4_aa_link_detail, container, false)
        fragmentBinding.setViewModel(viewModel)

        fragmentBinding.setTitleText(faqStatusString)
        fragmentBinding.setButtonText(form)
        fragmentBinding.setHelperText(urlText)

        // Setting the lifecycle owner lets LiveData bound in the layout update the views.
        fragmentBinding.lifecycleOwner = this

        return fragmentBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Make the content at least as tall as the visible root once it has been laid out
        fragmentBinding.root.post {
            fragmentBinding.buttonLayout.minHeight = fragmentBinding.root.height
        }

        val accountInfo = myAccountInfo
        // Account info is bound only when myAccountInfo is non-null, and the last argument to
        // bindAccountInfo is always false here.
        accountInfo?.let { info ->
            viewModel.bindAccountInfo(requireContext(), info, false)
        }

        fragmentBinding.emailEditText.setValidationRule(1, 10, getString(R.string.invalid_characters))
    }

    companion object {

        private val TAG = AALinkDetailFragmentV4::class.java.name

        /**
         * The given bundle becomes the fragment's arguments unchanged; passing null leaves the
         * fragment without arguments.
         */
        fun newInstance(bundle: Bundle?): AALinkDetailFragmentV4 {
            val fragment = AALinkDetailFragmentV4()
            fragment.arguments = bundle
            return fragment
        }
    }
}
