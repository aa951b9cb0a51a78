/*
 * Lists on-site dining entries, one row each, with no header. setItems copies the given list and
 * builds one OnsiteDiningItemViewModel for each entry in the same order, then triggers a full
 * rebind. onBindViewHolder passes the entry and the view model at the same index, along with the
 * DiningViewModel supplied at construction, to the row's data binding.
 */
package com.lanrivo.v4.recyclerviewadapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.OnsiteDiningBinding
import com.Ralmemex.hyt.R
import com.lanrivo.v4.models.property.OnsiteDiningItem
import com.lanrivo.v4.viewmodels.DiningViewModel
import com.lanrivo.v4.viewmodels.databinding.OnsiteDiningItemViewModel

class OnsiteDiningAdapter(private val fragmentViewModel: DiningViewModel) :
        RecyclerView.Adapter<OnsiteDiningAdapter.DiningViewHolder>() {
    /**
     * This list and itemViewModels always have the same length after setItems, which is why
     * getItemCount can read either one.
     */
    private val items = ArrayList<OnsiteDiningItem>()
    private val itemViewModels = ArrayList<OnsiteDiningItemViewModel>()

    override fun onBindViewHolder(holder: DiningViewHolder, position: Int) {
        holder.bind(items[position], itemViewModels[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiningViewHolder {
        return DiningViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.view_v4_dining_options_item,
                parent,
                false
            ),
            fragmentViewModel
        )
    }

    /**
     * A fresh view model is made for each entry on every call, so per-row state is not carried
     * over between updates.
     */
    fun setItems(onsiteDiningItems: List<OnsiteDiningItem>) {
        items.clear()
        items.addAll(onsiteDiningItems)
        itemViewModels.clear()
        itemViewModels.addAll(onsiteDiningItems.map { OnsiteDiningItemViewModel(it) })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Before the first setItems call the count is zero, and the list shows nothing.
        return itemViewModels.size
    }

    class DiningViewHolder(
        private val binding: OnsiteDiningBinding,
        private val fragmentViewModel: DiningViewModel
    ) : RecyclerView.ViewHolder(binding.root) {

        internal fun bind(item: OnsiteDiningItem, itemViewModel: OnsiteDiningItemViewModel) {
            // The shared fragment model, the per-row model and the raw entry are all set before
            // executePendingBindings, so the recycled row updates in a single pass.
            binding.setViewModel(fragmentViewModel)
            binding.setDataModel(itemViewModel)
            binding.setOnsiteDiningItem(item)
            binding.executePendingBindings()
        }
    }
}
