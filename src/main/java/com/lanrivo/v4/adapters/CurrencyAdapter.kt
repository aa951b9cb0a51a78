package com.lanrivo.v4.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import app.binding.mapper.LayoutIds
import app.databinding.CurrencyFragmentBinding2
import com.Ralmemex.hyt.restservice.model.currency.CurrencyInfo
import com.lanrivo.v4.viewmodels.CurrencyFragmentViewModelV4
import com.lanrivo.v4.viewmodels.CurrencyItemViewModel

class CurrencyAdapter
/**
 * Constructs a new currency adapter with the specified fragment view-model.
 * @param fragmentViewModel The parent fragment view-model.
 */(
    /**
     * The parent currency fragment view-model
     */
    private val fragmentViewModel: CurrencyFragmentViewModelV4
) : RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder>() {
    /**
     * The list of view-models for each currency item.
     */
    private val itemViewModels = ArrayList<CurrencyItemViewModel>()

    /**
     * Iterates over the current item view-models and
     * returns the item with a matching currency-code.
     * @param currencyCode The currency code to search for.
     * @return The item view-model with the matching currency code.
     */
    private fun findViewModelByCode(currencyCode: String): CurrencyItemViewModel? {
        // Linear scan returning the first match, so with duplicate currency codes only the
        // earliest item can be found or selected.
        for (itemViewModel in itemViewModels) {
            val currencyInfo = itemViewModel.currencyInfo
            if (currencyInfo.currencyCode == currencyCode) {
                return itemViewModel
            }
        }
        return null
    }

    override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
        holder.bind(itemViewModels[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyViewHolder {
        val binding = DataBindingUtil.inflate<CurrencyFragmentBinding2>(
            LayoutInflater.from(
                parent
                    .getContext()
            ), LayoutIds.item_v4_currency, parent, false
        )
        return CurrencyViewHolder(binding, fragmentViewModel)
    }

    /**
     * Iterate over the current item view-models and deselect
     * any selected items. Anything but the specified item will
     * be updated.
     * @param itemViewModel The item to remain selected.
     */
    fun deselectOthers(itemViewModel: CurrencyItemViewModel) {
        // Uncheck the currently selected items
        val itemsToUncheck = ArrayList<CurrencyItemViewModel>()
        // The selected items are collected before any deselect call so the list is not changed
        // while it is being scanned for selected state.
        for (itemViewModel in itemViewModels) {
            if (itemViewModel.selected.get()) {
                itemsToUncheck.add(itemViewModel)
            }
        }
        // No item-changed notification is sent here; rows are expected to update through the
        // observable selected field.
        for (item in itemsToUncheck) {
            item.deselect()
        }
        // The kept item is selected last, so it ends up selected even if it was among those just
        // deselected.
        itemViewModel.select()
    }

    override fun getItemCount(): Int {
        return itemViewModels.size
    }

    /**
     * Finds the view-model for the specified currency code and sets it as selected.
     * @param currencyCode The currency code of the view-model to be selected.
     */
    fun selectCurrency(currencyCode: String) {
        // An unknown currency code leaves the current selection unchanged.
        val itemViewModel = findViewModelByCode(currencyCode)
        if (itemViewModel != null) {
            deselectOthers(itemViewModel)
        }
    }

    /**
     * Generates a [CurrencyItemViewModel] object for each currency in the specified list and
     * assigns the result to the current list of item view-models. Selects the item with the
     * matching currency code. The recycler view will be notified lastly.
     * @param currencyListIn The currency list.
     * @param initialCurrencyCodePreference The initial currency code.
     */
    fun setCurrencies(
        currencyListIn: List<CurrencyInfo>,
        initialCurrencyCodePreference: String
    ) {
        // New view-models replace the old ones, so any earlier selection state is dropped.
        itemViewModels.clear()
        for (currencyInfo in currencyListIn) {
            itemViewModels.add(CurrencyItemViewModel(currencyInfo))
        }

        // Mark the currently selected item
        val selectedItemViewModel =
            findViewModelByCode(initialCurrencyCodePreference)
        // If no currency matches the preferred code, no item starts selected.
        selectedItemViewModel?.select()
        // Notification comes after the selection is set, so the first bind already shows the
        // selected item.
        notifyDataSetChanged()
    }

    class CurrencyViewHolder
    /**
     * Constructs a new currency item view holder with the specified
     * parent fragment view-model and the item binding.
     * @param binding The item binding.
     * @param fragmentViewModel The parent fragment view-model.
     */(
        /**
         * The item view binding.
         */
        private val binding: CurrencyFragmentBinding2,
        /**
         * The parent currency fragment view-model.
         */
        private val fragmentViewModel: CurrencyFragmentViewModelV4
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Updates the underlying binding with the specified view-model.
         * @param itemViewModel The view-model to set with the binding.
         */
        fun bind(itemViewModel: CurrencyItemViewModel) {
            // The fragment view-model is set on every bind alongside the item, so a recycled
            // holder always shows the current item.
            binding.setViewModel(fragmentViewModel)
            binding.setCurrencyItem(itemViewModel)
            // Bindings are applied right away so a recycled row shows the new item before it is
            // drawn, not on the next frame.
            binding.executePendingBindings()
        }
    }
}
