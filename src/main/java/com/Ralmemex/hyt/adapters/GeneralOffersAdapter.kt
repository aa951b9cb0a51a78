/*
 * Shows a fixed list of general offers in a recycler list, binding each row's layout to the shared
 * MarketingOffersViewModel and that row's offer.
 */
package com.Ralmemex.hyt.adapters

import app.ui.binding.OfferDetailsBinding
import com.Ralmemex.hyt.R
import com.lanrivo.v4.models.member.GeneralOffer
import com.lanrivo.v4.viewmodels.MarketingOffersViewModel

class GeneralOffersAdapter(offerList: List<GeneralOffer?>, private val viewModel: MarketingOffersViewModel) : BindingRecyclerAdapter<GeneralOffer?, OfferDetailsBinding?>(){
        override fun getLayoutId(position: Int): Int {
            return R.layout.general_offers_item
        }


        override fun bindItem(binding: OfferDetailsBinding?, offer: GeneralOffer?) {
            binding?.setViewModel(viewModel)
            binding?.setOffer(offer)
            // Applies the bindings at once, so a reused row shows its new offer before it is laid
            // out.
            binding?.executePendingBindings()
        }


        init {
            // The list given at construction becomes the adapter's items; nothing here replaces it
            // later.
            items.value=offerList
        }
    }
