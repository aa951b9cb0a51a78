/*
 * Each holder inflates the item layout and finds its three text views once. Every bind fills them
 * from the offer at that position and sets the click listener again. Taps go to the
 * OnOfferClickListener given at construction.
 */
package com.lanrivo.v4.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.property.PropertyOffer

/**
 * A hotel's special offers: each row shows the offer's name, the start of its description and its
 * dates; a tap reports the row's position.
 */
class SpecialOffersAdapterV4(
    private val offers: List<PropertyOffer>,
    private val onClickListener: OnOfferClickListener,
) : RecyclerView.Adapter<SpecialOffersAdapterV4.OfferViewHolder>() {

    interface OnOfferClickListener {
        fun onOfferClicked(position: Int)
    }

    class OfferViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.offer_label)
        val description: TextView = view.findViewById(R.id.offer_description)
        val dates: TextView = view.findViewById(R.id.offer_dates)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder =
        OfferViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_v4_special_offer_item, parent, false))

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offer = offers[position]
        holder.label.text = offer.label
        holder.description.text = FormatUtils.fromHtmlCompat(offer.description)
        holder.dates.text = "${offer.startDate} - ${offer.endDate}"
        // The position is read when the tap happens, not captured at bind, so it follows later
        // moves. It is RecyclerView.NO_POSITION (-1) if the row was removed before the tap is
        // handled.
        holder.itemView.setOnClickListener { onClickListener.onOfferClicked(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = offers.size
}
