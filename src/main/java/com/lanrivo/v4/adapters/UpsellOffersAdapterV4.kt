/*
 * Shows upgrade offers as rows, each with an image, title, price, a collapsible list of selling
 * points and a select button that passes the offer and the shared UpgradeOfferDetail to
 * OfferClickListener. Each row's expanded state lives in the expanded list, indexed by position
 * rather than by view, so it survives view recycling. Each getView rebuilds the selling points,
 * then reapplies the arrow and visibility from that list. Prices use the offer amount in the
 * detail's currency, or the user's selected currency when showInUserCurrency is true at bind time.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.restservice.model.upgradereservation.Offer
import com.Ralmemex.hyt.restservice.model.upgradereservation.UpgradeOfferDetail
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.display.PropertyImageLoader
import com.lanrivo.v4.models.property.BrandType
import com.lanrivo.v4.utils.RemoteImageSize

class UpsellOffersAdapterV4(
		private val currencyRepository: CurrencyRepository,
		private val exchangeRateRepository: ExchangeRateRepository,
		private val offers: List<Offer>,
		private val brandType: BrandType,
		private val upgradeOfferDetail: UpgradeOfferDetail,
		private val clickListener: OfferClickListener
) : BaseAdapter() {

	interface OfferClickListener {
		fun onOfferSelected(offer: Offer, upgradeDetails: UpgradeOfferDetail)
	}

	/**
	 * One flag per offer, all collapsed at the start. The list is sized once at construction, so
	 * positions only line up while the offer count stays the same.
	 */
	private val expanded: MutableList<Boolean> = MutableList(offers.size, {_ -> false})

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val holder: ViewHolder
		val context = parent.context
		var view = convertView
		val offer = offers[position]

		if (view == null) {
			holder = ViewHolder()
			view = LayoutInflater.from(context).inflate(R.layout.view_v4_upgrade_offers_list_item, null) as View
			holder.hotelImage = view.findViewById(R.id.hotel_image)
			holder.offerTitle = view.findViewById(R.id.offer_title)
			holder.amount = view.findViewById(R.id.offer_amount)
			holder.currency = view.findViewById(R.id.tv_currency)
			holder.detailsRow = view.findViewById(R.id.details_row)
			holder.detailExpandIndicator = view.findViewById(R.id.details_indicator)
			holder.sellingPointsList = view.findViewById(R.id.selling_points_list)
			holder.select = view.findViewById(R.id.btn_select)
			view.tag = holder
		} else {
			holder = view.tag as ViewHolder
		}

        // Runs before updateExpandIndicator, so the freshly built list gets its visibility from
        // the row's expanded flag.
        bindSellingPoints(context, offer, holder)
		PropertyImageLoader.loadPropertyImage(holder.hotelImage, offer.imageUrl, brandType, RemoteImageSize.High)
		holder.offerTitle.text = offer.offerTitle

		// By default the offer is shown in the detail's currency. With showInUserCurrency set, the
		// amount is converted from the detail's currency to the selected one, and that code is
		// shown instead.
		var currencyCode: String? = upgradeOfferDetail.currencyCode
		var offerAmount: Double = offer.offerAmount
		if (showInUserCurrency) {
			currencyCode = currencyRepository.selectedCurrencyCode
			offerAmount = exchangeRateRepository.convertCurrency(offerAmount, upgradeOfferDetail.currencyCode, currencyCode)
		}
		holder.amount.text = FormatUtils.formatPriceWithAsterisk(offerAmount, currencyCode, true)
		holder.currency.text = currencyCode

		// Set again on every bind, so a recycled row toggles the flag of the position it currently
		// shows. A toggle redraws only this row's arrow and list.
		holder.detailsRow.setOnClickListener{_ ->
			expanded[position] = !expanded[position]
			updateExpandIndicator(holder, expanded[position], position)
		}

		// Needed on every bind because a recycled view may still show the previous row's expanded
		// state.
		updateExpandIndicator(holder, expanded[position], position)
		holder.select.setOnClickListener{_ -> clickListener.onOfferSelected(offer, upgradeOfferDetail)}

		return view
	}

	/**
	 * The arrow and the selling-point visibility always change together, so the arrow matches
	 * whether the points are shown.
	 */
	private fun updateExpandIndicator(holder: ViewHolder, isExpanded: Boolean, position: Int) {
		if (isExpanded) {
			holder.detailExpandIndicator.setImageResource(R.drawable.v4_ic_arrow_up_hyatt_blue_30dp)
			holder.sellingPointsList.visibility = View.VISIBLE
		} else {
			holder.detailExpandIndicator.setImageResource(R.drawable.v4_ic_arrow_down_hyatt_blue_30dp)
			holder.sellingPointsList.visibility = View.GONE
		}
	}

    private fun bindSellingPoints(context: Context, offer: Offer, holder: ViewHolder) {
        // Clears the points left from the offer this recycled view showed before. A null or empty
        // sellingPoints leaves the container empty.
        holder.sellingPointsList.removeAllViews()
        offer.sellingPoints?.let {
	        if (it.isNotEmpty()) {
		        val inflater = LayoutInflater.from(context)
		        val nCount = it.size
	            // The inclusive range visits each index once, so three points give indices 0, 1
	            // and 2.
	            for (nSellingPoint in 0..nCount - 1) {
	                val l = inflater.inflate(R.layout.view_v4_offer_list_selling_point, null) as LinearLayout
	                val sellingPointText = l.findViewById<TextView>(R.id.selling_point_text)
	                sellingPointText.text = offer.sellingPoints!![nSellingPoint]
	                holder.sellingPointsList.addView(l)
	            }
	        }
        }
    }

	override fun getItem(position: Int): Any {
		return offers[position]
	}

	override fun getItemId(position: Int): Long {
		return 0
	}

	override fun getCount(): Int {
		return offers.size
	}

	/**
	 * Read anew in each getView, so a change shows only on rows bound after it.
	 */
	var showInUserCurrency: Boolean = false

	private class ViewHolder {
		lateinit var hotelImage: ImageView
		lateinit var offerTitle: TextView
		lateinit var amount: TextView
		lateinit var currency: TextView
		lateinit var detailsRow: ViewGroup
		lateinit var detailExpandIndicator: ImageView
        lateinit var sellingPointsList: LinearLayout
		lateinit var select: Button
	}
}
