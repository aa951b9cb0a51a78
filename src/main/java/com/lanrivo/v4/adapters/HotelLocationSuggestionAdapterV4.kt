/*
 * Fills a list of location suggestions from SuggestionItem entries, where each entry's type code
 * picks both the row layout and how it is bound. getView inflates a row only when no recycled view
 * is passed in, caches its title and icon views in a ViewHolder kept in the view's tag, and binds
 * by type. Types 0 and 1 show a fixed icon beside the item's name. Type 2 shows an icon picked
 * from the property's iconType beside the property's label.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.lanrivo.v4.models.property.HotelLocationSuggestion

/**
 * The list is kept as passed in, not copied, and getCount, getItem and getView all read it
 * directly.
 */
class HotelLocationSuggestionAdapterV4(context: Context, private val locationSuggestionItemList: ArrayList<SuggestionItem>) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return locationSuggestionItemList.size
    }

    override fun getItem(position: Int): Any {
        return locationSuggestionItemList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Three view types match the type codes 0, 1 and 2; AdapterView requires getItemViewType to
     * stay within 0 until this count, so any other type value is invalid.
     */
    override fun getViewTypeCount(): Int {
        return 3
    }

    override fun getItemViewType(position: Int): Int {
        return locationSuggestionItemList[position].type
    }

    /**
     * Reusing convertView is sound because the framework only passes back a view of the same view
     * type, so the cached holder always fits the layout.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val type = getItemViewType(position)
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            // Types 0 and 1 are category headers, the rest are suggestion rows
            view = when (type) {
                0 -> inflater.inflate(R.layout.suggestion_categoty_title, null)
                1 -> inflater.inflate(R.layout.suggestion_categoty_title, null)
                2 -> inflater.inflate(R.layout.v4_suggestion_data_item, null)
                else -> inflater.inflate(R.layout.v4_suggestion_data_item, null)
            }
            // Both layouts need views with the title and title_icon ids, since these lookups run
            // for every type.
            holder.title = view.findViewById<View>(R.id.title) as TextView
            holder.img = view.findViewById<View>(R.id.title_icon) as ImageView
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }

        when (type) {
            0 -> {
                try {
                    holder.img.setImageResource(R.drawable.pin_carbon)
                    holder.title.text = locationSuggestionItemList[position].name
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                try {
                    holder.img.setImageResource(R.drawable.hotel_carbon)
                    holder.title.text = locationSuggestionItemList[position].name
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                try {
                    // If property is null, iconType falls back to an empty string, which gets the
                    // landmark icon, and the title text becomes null.
                    val p = locationSuggestionItemList[position].property
                    holder.img.setImageResource(getIconForType(p?.iconType
                            ?: ""))
                    holder.title.text = p?.label
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return view
    }

    /**
     * Case-insensitive substring tests run in order, so "hotel_resort" gets the hotel icon, a
     * value containing both HOTEL and AIRPORT also gets the hotel icon, and anything else gets the
     * landmark icon.
     */
    private fun getIconForType(type: String): Int {
        return when {
            type.contains("HOTEL", true) -> R.drawable.v4_ic_hotel_grey
            type.contains("AIRPORT", true) -> R.drawable.v4_ic_airport_grey
            else -> R.drawable.v4_ic_landmark_grey
        }
    }

    inner class ViewHolder {
        lateinit var title: TextView
        lateinit var img: ImageView
    }

    class SuggestionItem {
        /**
         * Defaults to 2, so an item whose type is never set is drawn as a property suggestion row.
         */
        var type = 2
        var name: String? = null
        var property: HotelLocationSuggestion? = null
    }
}
