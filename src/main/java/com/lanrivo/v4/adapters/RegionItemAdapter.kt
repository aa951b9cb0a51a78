/*
 * The adapter reuses ItemClickAdapter's holder but not its listener: taps go to this adapter's own
 * OnItemClickListener through onRegionSelected, with the position read at tap time.
 */
package com.lanrivo.v4.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.hotelsresorts.RegionListItemModel

/**
 * The regions of the hotels and resorts directory with their numbers of hotels.
 */
class RegionItemAdapter(private val regions: List<RegionListItemModel>) :
    RecyclerView.Adapter<ItemClickAdapter.ItemViewHolder>() {

    /** A tapped region; the screen reloads through reloadContent once its filters change. */
    interface OnItemClickListener {
        fun onRegionSelected(position: Int)

        /**
         * The body is empty by default, so implementers need only onRegionSelected; nothing in
         * this adapter calls it.
         */
        fun reloadContent() {}
    }

    /**
     * While this is null, taps are dropped.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int = regions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemClickAdapter.ItemViewHolder =
        ItemClickAdapter.ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_v4_region_list_item, parent, false)
        )

    override fun onBindViewHolder(holder: ItemClickAdapter.ItemViewHolder, position: Int) {
        val region = regions[position]
        // An empty or null displayRegion falls back to region, e.g. "" shows the plain region
        // name.
        holder.itemView.findViewById<TextView>(R.id.region_name).text =
            region.displayRegion?.takeIf { it.isNotEmpty() } ?: region.region
        holder.itemView.findViewById<TextView>(R.id.region_count).text = region.count.toString()
        holder.itemView.setOnClickListener {
            // A row that has lost its position, such as one being removed, reports nothing.
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) listener?.onRegionSelected(current)
        }
    }
}
