/*
 * Each row is filled from a pair: the tier type gives the shown name and the click value, and
 * TierResData gives the icon and background as resource ids. The click listener is an optional
 * field, so taps do nothing until it is set.
 */
package com.lanrivo.v4.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.lanrivo.v4.models.display.getDisplayTierName
import com.lanrivo.v4.models.member.TierResData
import com.lanrivo.v4.models.member.TierType

/**
 * One card a tier on the view-all-tiers screen, in the order given; a tap reports the tier.
 */
class ViewAllTiersAdapterV4(private val tiers: List<Pair<TierType, TierResData>>) :
    RecyclerView.Adapter<ViewAllTiersAdapterV4.TierViewHolder>() {

    interface OnTierClickListener {
        fun onTierClicked(tierType: TierType)
    }

    /**
     * Read at tap time, so it may be set after the rows are bound.
     */
    var listener: OnTierClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TierViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_v4_view_all_tiers_item, parent, false)
        return TierViewHolder(view)
    }

    override fun onBindViewHolder(holder: TierViewHolder, position: Int) {
        val (tierType, resData) = tiers[position]
        holder.icon.setImageResource(resData.tierIcon)
        holder.name.text = tierType.name.getDisplayTierName(holder.itemView.context)
        // tierBgColor is resolved as a color resource through the row's context, so it must be a
        // resource id, not a color value.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, resData.tierBgColor))
        holder.itemView.setOnClickListener { listener?.onTierClicked(tierType) }
    }

    override fun getItemCount(): Int = tiers.size

    class TierViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.tierImageView)
        val name: TextView = view.findViewById(R.id.tierNameTv)
    }
}
