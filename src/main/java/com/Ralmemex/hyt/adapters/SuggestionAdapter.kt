/*
 * Feeds a list view of suggestions made of section headers (recent and best) and hotel location
 * rows. Callers replace the whole list with setItems. getView picks a title or a data layout by
 * each item's type and caches the text and icon views in a holder stored as the row's tag. Headers
 * then get an icon and their text, while data rows hide the icon and show the location's label.
 */
package com.Ralmemex.hyt.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.lanrivo.v4.models.property.HotelLocationSuggestion

class SuggestionAdapter(private val context: Context) : BaseAdapter() {

    private var mBestSuggestions = ArrayList<SuggestionItem>()
    /**
     * Keeps the caller's list itself and does not call notifyDataSetChanged, so the caller must
     * notify the list view.
     */
    fun setItems(suggestions: ArrayList<SuggestionItem>) {
        mBestSuggestions = suggestions
    }

    override fun getCount(): Int {
        return mBestSuggestions.size
    }

    override fun getItem(index: Int): Any {
        return mBestSuggestions.get(index)
    }

    override fun getItemId(index: Int): Long {
        return index.toLong()
    }

    /**
     * Matches the three type constants 0 to 2; getItemViewType must stay in that range for the
     * list view's recycling.
     */
    override fun getViewTypeCount(): Int {
        return 3
    }

    override fun getItemViewType(position: Int): Int {
        return mBestSuggestions.get(position).type
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View? {
        val type = getItemViewType(i)
        var headerLine: View? = null
        val holder: SuggestionViewHolder
        // A recycled view is only handed back for the same view type, so its holder matches the
        // layout the type needs.
        if(view == null) {
            holder = SuggestionViewHolder()

            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            when (type) {
                SuggestionItem.TITLE_RECENT,
                SuggestionItem.TITLE_BEST -> {
                    headerLine = inflater.inflate(R.layout.suggestion_categoty_title, null)
                }
                else -> {
                    headerLine = inflater.inflate(R.layout.suggestion_data_item, null)
                }
            }


            // Both layouts are expected to contain the title and title_icon ids.
            holder.title = headerLine.findViewById(R.id.title)
            holder.titleIcon = headerLine.findViewById(R.id.title_icon)
            headerLine.tag = holder
        } else {
            holder = view.tag as SuggestionViewHolder
            headerLine = view
        }

        // A type other than the three constants leaves the row as inflated or as last recycled.
        if(type == SuggestionItem.TITLE_RECENT || type == SuggestionItem.TITLE_BEST || type == SuggestionItem.ITEM) {
            try {
                when (type) {
                    SuggestionItem.TITLE_RECENT -> {
                        holder.titleIcon.visibility = View.VISIBLE
                        holder.titleIcon.setImageResource(R.drawable.pin_carbon)
                        holder.title.text = mBestSuggestions[i].text
                    }
                    SuggestionItem.TITLE_BEST -> {
                        holder.titleIcon.visibility = View.VISIBLE
                        holder.titleIcon.setImageResource(R.drawable.hotel_carbon)
                        holder.title.text = mBestSuggestions[i].text
                    }
                    else -> {
                        // INVISIBLE rather than GONE keeps the icon's space in the row.
                        holder.titleIcon.visibility = View.INVISIBLE
                        var cityLabel : HotelLocationSuggestion? = mBestSuggestions[i].property
                        // An ITEM without a property throws here; the catch below leaves the
                        // recycled row showing its old text.
                        holder.title.text = cityLabel!!.label
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return headerLine
    }

    inner class SuggestionViewHolder internal constructor() {
        lateinit var title: TextView
        lateinit var titleIcon: ImageView
    }

    class SuggestionItem {
        var text: String? = null
        var property: HotelLocationSuggestion? = null
        /**
         * Defaults to ITEM, so an item built without setting type is treated as a data row and
         * needs property.
         */
        var type: Int = ITEM

        companion object {
            const val TITLE_RECENT: Int = 0
            const val TITLE_BEST: Int = 1
            const val ITEM: Int = 2
        }
    }
}
