/*
 * Shows the member's account summary by seeding AccountOverviewViewModelV4 with the account info,
 * binding the layout to it and reacting to what it emits. Benefit and offer results arrive as
 * UiState values, and their Success results become the benefits data and the two visibility flags
 * the layout reads. Link data opens a web page. Navigation actions open tier screens or switch the
 * parent's ViewPager to another account page. The two requests are made last, after every observer
 * is in place.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.databinding.AccountOverviewBinding
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.activities.HyattWebActivityV4
import com.lanrivo.v4.activities.TierBenefitsActivityV4
import com.lanrivo.v4.activities.TierInfoActivityV4
import com.lanrivo.v4.models.display.getDisplayName
import com.lanrivo.v4.utils.orEmpty
import com.lanrivo.v4.viewmodels.AccountOverviewViewModelV4
import com.lanrivo.v4.viewmodels.AccountOverviewViewModelV4.OverviewAction
import com.lanrivo.v4.viewmodels.AccountOverviewViewModelV4.UiState
import javax.inject.Inject

/**
 * First page of the account tab: the member's name, tier, points and nights, member benefits and offers.
 */
class AccountOverviewFragmentV4 : BaseFragment() {

    @Inject
    lateinit var helper: ServiceFactory

    private lateinit var viewModel: AccountOverviewViewModelV4
    private lateinit var binding: AccountOverviewBinding

    companion object {
        fun newInstance(bundle: Bundle?): AccountOverviewFragmentV4 =
            AccountOverviewFragmentV4().apply { arguments = bundle.orEmpty() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model is kept across configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(AccountOverviewViewModelV4::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<AccountOverviewBinding>(
            inflater, R.layout.fragment_v4_account_overview, container, false
        )
        // With the view's lifecycle, the binding's LiveData expressions stop updating once the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setAccountOverviewViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val accountInfo = myAccountInfo
        // myAccountInfo is read once per view creation; later changes to it don't reach the view
        // model.
        viewModel.accountInfo.value = accountInfo
        viewModel.greeting.value = accountInfo.getDisplayName()
        viewModel.secondaryText.value = accountInfo.getTierName()
        // Points and nights go straight into the views, not through the view model.
        binding.qualifiedPointsTxt.text = accountInfo.totalPoints
        binding.qualifiedNightsTxt.text = accountInfo.numNightsYtd

        viewModel.memberBenefitsState.observe(viewLifecycleOwner) { state ->
            if (state is UiState.Success) {
                // Any other result type gives null, which also hides the benefits.
                viewModel.memberBenefits.value = (state.result as? com.Ralmemex.hyt.restservice.model.account.MemberBenefitBody)?.tier
                viewModel.benefitsVisible.value = viewModel.memberBenefits.value != null
            }
        }
        // The brand panel (with its rewards control) shows once the member's account offers have come.
        viewModel.offersState.observe(viewLifecycleOwner) { state ->
            if (state is UiState.Success) viewModel.offersVisible.value = !(state.result as? List<*>).isNullOrEmpty()
        }
        // Each URL the view model emits opens in HyattWebActivityV4.
        viewModel.ytdLinkData.observe(viewLifecycleOwner) { url ->
            HyattWebActivityV4.openUrl(requireContext(), "", "url", url)
        }
        viewModel.navigationEvents.observe(viewLifecycleOwner) { action ->
            when (action) {
                // Both actions open the same tier info screen.
                OverviewAction.OpenMemberProfile, OverviewAction.OpenYtdDetails ->
                    TierInfoActivityV4.start(requireContext(), accountInfo.tier.orEmpty(), accountInfo.getTierName())
                OverviewAction.OpenMemberBenefits ->
                    startActivity(TierBenefitsActivityV4.createIntent(requireContext()))
                // The points history and the rewards are the account tab's pages 1 and 2 (AccountPagerAdapter).
                OverviewAction.OpenPointsHistory -> showAccountPage(1)
                OverviewAction.OpenRewards -> showAccountPage(2)
                else -> {}
            }
        }
        viewModel.requestMemberBenefits()
        viewModel.requestAccountOffers()
    }

    /**
     * Does nothing when there is no parent fragment, its view is gone or it holds no viewPager.
     * For example, OpenRewards sets page 2.
     */
    private fun showAccountPage(page: Int) {
        parentFragment?.view?.findViewById<ViewPager>(R.id.viewPager)?.currentItem = page
    }
}
