/*
 * Shows the screen for an account that cannot be linked. On creation it logs an analytics event,
 * gets its view model from the base fragment's factory and observes the view model's result state.
 * The inflated layout is bound to that same view model instance. A Reset state opens the login
 * page and a Cancelled state opens a locale-specific benefits page. The host activity must
 * implement both BundleCallback and BaseActivityI. onAfterDisplay logs a done tap and finishes the
 * activity.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.appstate.LinkUtils
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.toolbar.base.BaseActivityI
import com.lanrivo.R
import app.databinding.AALinkBinding3 as FragmentV4AALinkIneligibleBinding
import com.lanrivo.v4.analytics.AccountLinkingAnalytics
import com.lanrivo.v4.viewmodels.AALinkViewModelV4
import javax.inject.Inject

class AALinkIneligibleFragmentV4: BaseFragment() {

    /**
     * Assigned in onCreateView; the block posted from onViewCreated reads it later.
     */
    private lateinit var fragmentBinding: FragmentV4AALinkIneligibleBinding
    /**
     * Created in onCreate, which runs before onCreateView binds it to the layout; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: AALinkViewModelV4
    /**
     * Must be injected before onCreate runs, because onCreate logs through it straight away.
     */
    @Inject
    lateinit var aaLinkScreenAnalyticsController: AccountLinkingAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        aaLinkScreenAnalyticsController.trackAAdvantageIneligible()
        viewModel = ViewModelProvider(this, viewModelFactory).get(AALinkViewModelV4::class.java)
        // The owner is the fragment itself, not its view lifecycle, so the observer stays
        // registered while the view is destroyed and recreated.
        viewModel.result.observe(this, Observer { onViewStateChanged(it) })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
// Inflate the layout for this fragment
        fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_v4_aa_link_ineligible,
            container, false)
        fragmentBinding.setViewModel(viewModel)
        // Without a lifecycle owner, LiveData used in binding expressions would not refresh the
        // layout.
        fragmentBinding.lifecycleOwner = this
        return fragmentBinding.root
    }

    override fun onBackPressed(): Boolean {
        aaLinkScreenAnalyticsController.trackBackTap()
        return super.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stretch the content to at least the full height of the root once it has been laid out
        fragmentBinding.root.post {
            fragmentBinding.containerLayout.minHeight = fragmentBinding.root.height
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast result is discarded; it only makes a host of the wrong type fail at attach
            // time instead of at first use.
            context as BundleCallback
        } catch (castException: ClassCastException) {
            throw ClassCastException("$context must implement OnFragmentInteractionListener")
        }

    }

    /**
     * Only Reset and Cancelled act; any other state is ignored.
     */
    private fun onViewStateChanged(state: AALinkViewModelV4.LinkState) {
        if(state == AALinkViewModelV4.LinkState.Reset) {
            aaLinkScreenAnalyticsController.trackGoToAa()
            FormatUtils.openUrl(context, LinkUtils.toAbsoluteUrl(getString(R.string.aa_login_url)))
        } else if(state == AALinkViewModelV4.LinkState.Cancelled) {
            aaLinkScreenAnalyticsController.trackHowToReachDiscoverist()
            val urlHowToReach = getString(R.string.hyatt_com_tiers_benefits_discoverist_url)
            // The URL resource is used as a format string, and its placeholder receives the
            // lowercased language id.
            FormatUtils.openUrl(context,
                LinkUtils.toAbsoluteUrl(urlHowToReach.format(LocaleManager.getLanguagesId().lowercase())))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Each cast requires the host to implement BaseActivityI or it throws ClassCastException;
        // the title and subtitle are set and then the toolbar is hidden.
        super.onActivityCreated(savedInstanceState)
        (activity as BaseActivityI).setToolbarTitle(getString(R.string.could_not_link_account))
        (activity as BaseActivityI).setSubtitle(getString(R.string.btn_done).uppercase())
        (activity as BaseActivityI).setToolbarVisible(false)
    }

    override fun onAfterDisplay() {
        super.onAfterDisplay()
        aaLinkScreenAnalyticsController.trackDoneTap()
        activity?.finish()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * A null bundle leaves the fragment with null arguments.
         */
        fun newInstance(bundle: Bundle?): AALinkIneligibleFragmentV4 {
            val fragment = AALinkIneligibleFragmentV4()
            fragment.arguments = bundle
            return fragment
        }
    }
}
