package com.lanrivo.v4.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.hotelsresorts.CountryStateListItemModel
import com.Ralmemex.hyt.hotelsresorts.SubRegionListItemModel

/**
 * The countries or states of a region, or the sub-regions of a country, each with its number of
 * hotels. A display name is shown where there is one, else the plain name; [title] is the place
 * the list belongs to.
 */
class ItemListAdapter<T>(private val items: List<T>, val title: String) : ItemClickAdapter() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_v4_region_list_item, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val (name, count) = when (val item = items[position]) {
            is CountryStateListItemModel ->
                (item.displayCountryState?.takeIf { it.isNotEmpty() } ?: item.countryOrState) to item.count
            is SubRegionListItemModel ->
                (item.displaySubRegion?.takeIf { it.isNotEmpty() } ?: item.subRegion) to item.count
            else -> item.toString() to 0
        }
        holder.itemView.findViewById<TextView>(R.id.region_name).text = name
        holder.itemView.findViewById<TextView>(R.id.region_count).text = count.toString()
        bindClick(holder)
    }
}
