package com.lanrivo.v4.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddOnItem
import com.Ralmemex.hyt.utils.FormatUtils
import java.util.TimeZone

/**
 * The add-ons chosen for review, one row each: name, the chosen dates with their quantities, the
 * price in the member's currency, and edit (any-day add-ons) and remove. Remove takes the row out
 * of the list that the review screen holds before telling it.
 */
class ReviewAdapter(
    private val context: Context,
    private val addons: MutableList<AddOnItem>,
    private val timeZone: TimeZone,
    private val exchangeRateRepository: ExchangeRateRepository
) : RecyclerView.Adapter<ReviewAdapter.ViewHolder>() {

    interface Listener {
        fun onRemoveAddon(position: Int, addon: AddOnItem)
        fun onEditAddon(position: Int, addon: AddOnItem)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_addon_name)
        val details: TextView = view.findViewById(R.id.tv_addon_details)
        val price: TextView = view.findViewById(R.id.tv_addon_price)
        val edit: View = view.findViewById(R.id.btn_addon_edit)
        val remove: View = view.findViewById(R.id.btn_addon_remove)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_v4_addon_review, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val addon = addons[position]
        holder.name.text = addon.name
        // e.g. "Mon, Jun 3 x2" for each chosen day of an any-day add-on; a fixed-day add-on shows its
        // day (every day for ALL) and its own total price, as the review screen books it.
        val anyDay = "ANY".equals(addon.daysAvailable, true)
        holder.details.text = if (anyDay) addon.multiAddonEntity.selectedList.joinToString("\n") {
            "${FormatUtils.formatWeekMonthDay(it.date, timeZone)} x${it.quantity}"
        } else (if ("ALL".equals(addon.daysAvailable, true)) addon.details else addon.details.take(1))
            .joinToString("\n") { FormatUtils.formatWeekMonthDay(it.date, timeZone) }
        val total = if (anyDay) addon.multiAddonEntity.selectedList.sumOf { it.price * it.quantity } else addon.totalPrice
        val (amount, currency) = exchangeRateRepository.convertToPreferredCurrency(total, addon.currencyCode)
        holder.price.text = FormatUtils.formatPrice(amount, currency)
        // Only an any-day add-on has the entries that the edit screen changes.
        holder.edit.visibility = if (anyDay) View.VISIBLE else View.GONE
        holder.edit.setOnClickListener { listener?.onEditAddon(holder.adapterPosition, addon) }
        holder.remove.setOnClickListener {
            val at = holder.adapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            addons.removeAt(at)
            notifyItemRemoved(at)
            listener?.onRemoveAddon(at, addon)
        }
    }

    override fun getItemCount(): Int = addons.size
}
