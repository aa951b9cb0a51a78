/*
 * Shows the user's awards in a list. It first shows the items cached in the repository, then
 * refreshes them from the network once the fragment both has a view and is visible to the user.
 * onCreateView and setUserVisibleHint each check the other's flag, so the load starts on whichever
 * of them runs last. A successful load titles the items, writes them back to the cache and
 * switches between the list and the empty view. Tapping an award fetches its terms and opens them
 * in a dialog.
 */
package com.lanrivo.v4.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.strings.StringIds
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.model.account.AwardItem
import com.Ralmemex.hyt.restservice.model.account.AwardTermsList
import com.Ralmemex.hyt.utils.SearchParams
import com.Ralmemex.hyt.widgets.CloseDialog
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.HotelsResortsActivityV4
import com.lanrivo.v4.adapters.AwardsAdapter
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.utils.NetworkErrorHandler
import app.binding.mapper.LayoutIds
import app.binding.mapper.ViewIds
import javax.inject.Inject
import kotlinx.coroutines.launch

class AwardsFragmentV4 : BaseFragment(), AwardsAdapter.OnAwardActionListener {

    private var recyclerView: RecyclerView? = null
    private var noAwardsView: NestedScrollView? = null
    private var exploreButton: MaterialButton? = null
    private var adapter: AwardsAdapter? = null

    /**
     * These three flags together decide when loadAwards runs. needsRefresh is cleared only after a
     * successful load, so a failed load is retried the next time the fragment becomes visible.
     */
    private var needsRefresh = true
    private var viewCreated = false
    private var userVisible = false

    /**
     * The adapter holds this same list object, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private val awards = ArrayList<AwardItem>()
    /**
     * This map is filled once in trackPageView during onCreate, and the explore button's click
     * event sends the same parameters again.
     */
    private val trackingParams = HashMap<String, Any?>()

    @Inject
    lateinit var accountRepository: AccountRepository

    companion object Factory {
        private val TAG: String = AwardsFragmentV4::class.java.simpleName

        fun createInstance(bundle: Bundle): AwardsFragmentV4 {
            val f = AwardsFragmentV4()
            f.arguments = bundle
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackPageView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragment_v4_awards, container, false)

        recyclerView = view.findViewById(ViewIds.rv_awards)
        noAwardsView = view.findViewById(ViewIds.ll_no_awards)
        exploreButton = view.findViewById(ViewIds.mb_explore)

        viewCreated = true
        // This is reset on every new view, so a recreated view reloads even if an earlier load
        // succeeded.
        needsRefresh = true

        setupViews()

        // This covers the case where the visibility hint arrived before the view existed.
        if (userVisible && needsRefresh) loadAwards()

        return view
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        // This covers the case where the view already exists and the fragment only now becomes
        // visible.
        if (isVisibleToUser && viewCreated && needsRefresh) loadAwards()
    }

    override fun onDestroyView() {
        // Clearing the flag stops setUserVisibleHint from starting a load that would touch
        // viewLifecycleOwner and the view references after the view is gone.
        viewCreated = false
        super.onDestroyView()
    }

    private fun setupViews() {
        // The cached items fill the list right away, before any network result arrives.
        awards.clear()
        awards.addAll(accountRepository.getAwardItems())

        recyclerView!!.layoutManager = LinearLayoutManager(context)
        adapter = AwardsAdapter(awards)
        recyclerView!!.adapter = adapter
        adapter!!.setOnAwardActionListener(this)

        exploreButton!!.setOnClickListener {
            hyattAnalyticsManager.trackEvent("explore_hotels_resorts", trackingParams)
            startActivity(Intent(context, HotelsResortsActivityV4::class.java))
        }
    }

    private fun loadAwards() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The loading dialog is only shown while there are no cached awards to display
            if (awards.size == 0) {
                showLoadingDialog()
            }
            val result = accountRepository.requestAwardItems()
            // The size is checked again so the dialog is dismissed only when it was shown,
            // provided the list is still empty at this point.
            if (awards.size == 0) {
                dismissLoadingDialog()
            }
            when (result) {
                is ApiResult.Success -> {
                    // For example, a result with 2 free nights and 1 upgrade yields a list of 3
                    // items. The nights come first, and each item's title is overwritten with its
                    // category string.
                    awards.clear()
                    val awardsSummary = result.data
                    val nights = awardsSummary.freeNights
                    for (i in nights.indices) {
                        nights[i].title = getString(StringIds.awards_free_nights)
                    }

                    val upgrades = awardsSummary.upgrades
                    for (i in upgrades.indices) {
                        upgrades[i].title = getString(StringIds.awards_upgrades)
                    }

                    awards.addAll(nights)
                    awards.addAll(upgrades)

                    if (awards.isNotEmpty()) {
                        noAwardsView!!.visibility = View.GONE
                        recyclerView!!.visibility = View.VISIBLE
                    } else {
                        noAwardsView!!.visibility = View.VISIBLE
                        recyclerView!!.visibility = View.GONE
                    }

                    // Cached items are what setupViews shows the next time the view is created.
                    accountRepository.setAwardItems(awards)
                    adapter!!.notifyDataSetChanged()
                    // This runs only on success; the error branch leaves needsRefresh true.
                    needsRefresh = false
                }
                else -> {
                    NetworkErrorHandler.showNetworkError(requireContext(), result.getApiErrorOrNull()?.toDto())
                }
            }
        }
    }

    private fun trackPageView() {
        trackingParams["page_name"] = "AccountActivity:MobileApp"
        trackingParams["language_id"] = LocaleManager.getCurrentLanguageTag()
        trackingParams["location_id"] = SearchParams.currentLocation()
        trackingParams["gp_number"] = myAccountInfo?.gpNumber
        trackingParams["gp_level"] = myAccountInfo?.tierLetter
        trackingParams["page_type"] = "account_awards"

        hyattAnalyticsManager.trackState(trackingParams)
    }

    /**
     * An empty code returns early and sends no request.
     */
    override fun onAwardSelected(awardCode: String) {
        if (awardCode.isEmpty()) {
            return
        }

        viewLifecycleOwner.lifecycleScope.launch {
            showLoadingDialog()

            val result = accountRepository.requestAwardsByCodes(listOf(awardCode))
            dismissLoadingDialog()
            when (result) {
                is ApiResult.Success -> {
                    val awardTermsList: AwardTermsList = result.data
                    // Only the first terms entry is used. If its text is null or empty, the
                    // loading dialog has already been dismissed and no terms dialog opens.
                    val termsAndConditions = awardTermsList.awardsTermsList.firstOrNull()?.termsAndConditions

                    if (termsAndConditions.isNullOrEmpty()) {
                        return@launch
                    }

                    CloseDialog(activity, getString(StringIds.terms_conditions), termsAndConditions).show()
                }
                else -> {
                    NetworkErrorHandler.showNetworkError(requireContext(), result.getApiErrorOrNull()?.toDto())
                }
            }
        }
    }
}
