/*
 * Screen shown after an account link: onCreate reads ACCOUNT_ALREADY_LINKED from the arguments,
 * and that flag picks the subtitle and body text in onCreateView and, when not already linked,
 * adds a clickable terms line in onViewCreated. The flag must be set before onCreateView runs,
 * because that method reads it. The view model is created in onCreate and bound to the layout, and
 * its result closes the activity when it reports Unlinked. Back presses and onAfterDisplay both
 * log analytics and finish with RESULT_OK.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.appstate.LinkUtils
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.toolbar.base.BaseActivityI
import com.lanrivo.R
import app.databinding.AALinkBinding as FragmentV4AAAccountLinkedBinding
import com.lanrivo.v4.analytics.AccountLinkingAnalytics
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.wrapInHtmlLink
import com.lanrivo.v4.viewmodels.AALinkViewModelV4
import java.util.Locale
import javax.inject.Inject

class AAAccountLinkedFragmentV4 : BaseFragment()
{
    private lateinit var fragmentBinding: FragmentV4AAAccountLinkedBinding
    private lateinit var viewModel: AALinkViewModelV4
    /**
     * Stays false when the arguments or the key are absent, which selects the newly linked text
     * and the terms line.
     */
    private var accountAlreadyLinked: Boolean = false

    @Inject
    lateinit var aaLinkScreenAnalyticsController: AccountLinkingAnalytics

    companion object {
        /**
         * The bundle becomes the arguments unchanged, and a null bundle gives the newly linked
         * variant.
         */
        fun newInstance(bundle: Bundle?): AAAccountLinkedFragmentV4 {
            val fragment = AAAccountLinkedFragmentV4()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The result is set before finish so the caller receives RESULT_OK, and both calls do nothing
     * when the fragment has no activity.
     */
    private fun finishWithResult() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    private fun handleState(state: AALinkViewModelV4.LinkState) {
        // Only Unlinked is handled, closing the activity without setting a result, and every other
        // state is ignored here.
        if(state == AALinkViewModelV4.LinkState.Unlinked)
        {
            aaLinkScreenAnalyticsController.trackBookNowTap()
            activity?.finish()
        }
    }

    /**
     * Logs a done tap and closes with RESULT_OK whenever the base class calls this hook.
     */
    override fun onAfterDisplay() {
        super.onAfterDisplay()
        aaLinkScreenAnalyticsController.trackDoneTap()
        finishWithResult()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as BaseActivityI).apply {
            setToolbarTitle(getString(R.string.accounts_linked))
            setSubtitle(getString(R.string.btn_done).uppercase(Locale.getDefault()))
            setToolbarVisible(false)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Only verifies that the host implements the callback.
            context as BundleCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onBackPressed(): Boolean {
        aaLinkScreenAnalyticsController.trackBackTap()
        finishWithResult()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountAlreadyLinked = arguments?.getBoolean("ACCOUNT_ALREADY_LINKED")?: false
        aaLinkScreenAnalyticsController.trackLinkingPage(accountAlreadyLinked)
        // Scoped to this fragment, and observed with the fragment rather than its view as owner,
        // so the observer stays active until the fragment itself is destroyed.
        viewModel = ViewModelProvider(this, viewModelFactory).get(AALinkViewModelV4::class.java)
        viewModel.result.observe(this) { handleState(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val subtitle: String
        val description: String
        // Already linked shows a single tip; otherwise the body is a description followed by two
        // bulleted items, each separated by a blank line.
        if(accountAlreadyLinked) {
            subtitle = getString(R.string.account_already_linked)
            description = getString(R.string.aa_account_already_linked_tip)
        }
        else
        {
            subtitle = getString(R.string.account_now_linked)
            val bullet = getString(R.string.BULLET)
            description = getString(R.string.aa_account_linked_description) + "\n\n" +
                    "$bullet ${getString(R.string.aa_account_linked_description_item_1)}\n\n" +
                    "$bullet ${getString(R.string.aa_account_linked_description_item_2)}"
        }

        // The layout is inflated generically and then cast to the aliased binding class, so the
        // cast fails if the generated binding has a different type.
        fragmentBinding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater, R.layout.fragment_v4_aa_account_linked, container, false
        ) as FragmentV4AAAccountLinkedBinding
        fragmentBinding.setViewModel(viewModel)
        fragmentBinding.setSubtitle(subtitle)
        // The composed body text goes into the binding's title variable.
        fragmentBinding.setTitle(description)
        // Needed for LiveData referenced in the layout to update the views.
        fragmentBinding.lifecycleOwner = this@AAAccountLinkedFragmentV4
        return fragmentBinding.root
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Posted so it runs after layout, when the root height is known; the container then spans
        // at least the visible height.
        fragmentBinding.root.post {
            fragmentBinding.container.minHeight = fragmentBinding.root.height
        }

        if(!accountAlreadyLinked) {
            fragmentBinding.caption.gravity = Gravity.START
            fragmentBinding.primaryText.visibility = View.VISIBLE
            val termsTextTemplate = getString(R.string.woh_com_aa_terms)
            val termsUrlTemplate = getString(R.string.hyatt_com_aa_terms_url)
            // The lowercased language id fills the URL template, so for example "EN" becomes "en".
            val termsUrl =  String.format(termsUrlTemplate, LocaleManager.getLanguagesId().lowercase(Locale.getDefault()))
            val termsText =  wrapInHtmlLink(termsTextTemplate, termsUrl)
            val visitToSeeTermsAndConditionPrefix =  getString(R.string.visit_to_see_terms_and_condition_prefix)
            // The linked terms text is placed inside the prefix sentence, so the link sits within
            // that sentence.
            val fullTermsText = String.format(visitToSeeTermsAndConditionPrefix, termsText)
            // A tap logs analytics and opens the tapped link's URL after LinkUtils makes it
            // absolute.
            ViewUtils.applyClickableHtml(fragmentBinding.primaryText, fullTermsText) { link ->
                aaLinkScreenAnalyticsController.trackAaTermsTap()
                FormatUtils.openUrl(context, LinkUtils.toAbsoluteUrl(link.url))
            }
        }

        (myAccountInfo)?.let {
            val forceLink = true
            viewModel.bindAccountInfo(requireContext(), it, forceLink)
        }
    }
}
