/*
 * Lists the member's general offers from the session cache in a vertical RecyclerView and records
 * a marketing page view. onCreate takes the view model from the injected viewModelFactory,
 * onCreateView inflates the bound layout, and onViewCreated sets the toolbar title, wires the list
 * and tracks the visit.
 */
package com.Ralmemex.hyt.callback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListBinding
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.adapters.GeneralOffersAdapter
import com.Ralmemex.hyt.appstate.SessionCache
import app.ui.base.ScreenHost as BaseActivityI
import com.lanrivo.v4.fragments.BaseFragment
import com.lanrivo.v4.viewmodels.MarketingOffersViewModel

/**
 * Offers and promotions: the member's general offers (fetched into the session when the main
 * screen starts), each with a link to learn more.
 */
class OffersPromotionsFragment : BaseFragment() {

    private lateinit var binding: ListBinding
    private lateinit var viewModel: MarketingOffersViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModelFactory must already be set by injection when onCreate runs, since the view
        // model is requested here.
        viewModel = ViewModelProvider(this, viewModelFactory).get(MarketingOffersViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_offers_promotions, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After super, the host activity is cast to ScreenHost for the title, so hosting this
        // fragment in an activity that does not implement it throws ClassCastException.
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivityI).setToolbarTitle(getString(R.string.promotions_and_offers))
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        // With no offers in the session the adapter gets an empty list and the screen shows no
        // rows.
        binding.list.adapter = GeneralOffersAdapter(SessionCache.getInstance().generalOffers.orEmpty(), viewModel)
        viewModel.trackMarketingPage()
    }

    companion object {
        fun newInstance(): OffersPromotionsFragment = OffersPromotionsFragment()
    }
}
