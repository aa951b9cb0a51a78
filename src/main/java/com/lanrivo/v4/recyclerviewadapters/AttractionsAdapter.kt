/*
 * Shows one category of attractions as a list with a title header at position 0 and one row for
 * each attraction below it. setCategorizedAttractions replaces the title, the attraction list and
 * a parallel list of AttractionViewModel objects built from it, then asks for a full rebind.
 * getItemViewType chooses header or data from the position alone. Data rows subtract one from
 * their layout position to get their list index. Both holders bind through data binding, and
 * attraction rows also get the fragment-level HotelAttractionsViewModel.
 */
package com.lanrivo.v4.recyclerviewadapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractAttractionBinding
import app.databinding.TitleTextBinding
import com.Ralmemex.hyt.R
import com.lanrivo.v4.models.property.Attraction
import com.lanrivo.v4.models.property.CategorizedAttractions
import com.lanrivo.v4.viewmodels.HotelAttractionsViewModel
import com.lanrivo.v4.viewmodels.databinding.AttractionViewModel
import com.lanrivo.v4.viewmodels.databinding.TitleViewModel

class AttractionsAdapter(private val fragmentViewModel: HotelAttractionsViewModel) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_ATTRACTION_DATA = 0
        const val VIEW_TYPE_ATTRACTION_HEADER = 1
    }

    // The header takes position 0, so data rows are shifted by one
    private fun RecyclerView.ViewHolder.getDataPosition(): Int {
        // The index comes from the holder's layoutPosition, not from the position argument of
        // onBindViewHolder. For example, the row at layout position 3 maps to list index 2, and
        // the header keeps index 0.
        var item = layoutPosition
        when (itemViewType) {
            VIEW_TYPE_ATTRACTION_HEADER -> {
            }
            VIEW_TYPE_ATTRACTION_DATA -> {
                item--
            }
            else -> {
                // Only the two view-type constants are valid, so any other type fails fast.
                throw IllegalStateException("unsupported item view type of $itemViewType")
            }
        }
        return item
    }

    private var categoryTitle: String = ""
    /**
     * This list and attractionItemViewModels are kept in the same order and size, so index i in
     * one pairs with index i in the other.
     */
    private val attractions = ArrayList<Attraction>()
    private val attractionItemViewModels = ArrayList<AttractionViewModel>()

    /**
     * New AttractionViewModel objects are created on each call, so any per-row state held by the
     * previous ones is dropped.
     */
    fun setCategorizedAttractions(categorizedAttractions: CategorizedAttractions) {
        categoryTitle = categorizedAttractions.category
        attractions.clear()
        attractions.addAll(categorizedAttractions.attractions)
        attractionItemViewModels.clear()
        attractionItemViewModels.addAll(attractions.map { AttractionViewModel(it) })
        // This is a full rebind with no diffing, so every visible row, including the header, is
        // bound again.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The extra one is the header row. An empty category still reports one item and shows only
        // the title.
        return attractionItemViewModels.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This is computed before the type check, so it also runs for the header, where its value
        // is not used.
        val dataPosition = holder.getDataPosition()
        // The type is taken from the position: position 0 binds categoryTitle, and position 1
        // binds attractions[0] together with its view model.
        when (val itemViewType = getItemViewType(position)) {
            VIEW_TYPE_ATTRACTION_HEADER -> {
                (holder as HeaderViewHolder).bind(TitleViewModel(categoryTitle))
            }
            VIEW_TYPE_ATTRACTION_DATA -> {
                (holder as AttractionViewHolder).bind(attractions[dataPosition],
                        attractionItemViewModels[dataPosition])
            }
            else -> {
                throw IllegalStateException("unsupported item view type of $itemViewType")
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ATTRACTION_DATA -> {
                // Inflates with attachToParent set to false, because RecyclerView attaches the row
                // itself.
                AttractionViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.view_v4_attractions_detail_item,
                        parent,
                        false
                    ), fragmentViewModel
                )
            }
            VIEW_TYPE_ATTRACTION_HEADER -> {
                HeaderViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.view_v4_attractions_detail_header,
                        parent,
                        false
                    )
                )
            }
            else -> {
                throw IllegalStateException("unsupported item view type of $viewType")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_ATTRACTION_HEADER
        else VIEW_TYPE_ATTRACTION_DATA
    }

    class AttractionViewHolder(
            private val binding: AbstractAttractionBinding,
            private val fragmentViewModel: HotelAttractionsViewModel
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Attraction, itemViewModel: AttractionViewModel) {
            // Sets the fragment model, the per-row state and the attraction.
            // executePendingBindings then applies them right away, so a recycled row never shows
            // the previous attraction.
            binding.setAttractionViewModel(fragmentViewModel)
            binding.setAttractionState(itemViewModel)
            binding.setAttraction(item)
            binding.executePendingBindings()
        }
    }

    class HeaderViewHolder(
            private val binding: TitleTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Unlike the attraction row, this does not call executePendingBindings, so the title is
         * applied on the binding's next scheduled pass.
         */
        fun bind(itemViewModel: TitleViewModel) {
            binding.setTitleViewModel(itemViewModel)
        }
    }
}
