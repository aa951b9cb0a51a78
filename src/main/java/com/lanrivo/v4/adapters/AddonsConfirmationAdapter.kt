package com.lanrivo.v4.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.restservice.model.reservation.AddonsItem
import com.Ralmemex.hyt.utils.FormatUtils
import java.util.TimeZone

/**
 * The add-ons booked on a reservation, one row each: the name, each booked day with its quantity
 * (in the add-on's time zone) and the price in the member's currency.
 */
class AddonsConfirmationAdapter(
    private val items: List<AddonsItem>,
    private val timeZone: TimeZone,
    private val exchangeRateRepository: ExchangeRateRepository
) : RecyclerView.Adapter<AddonsConfirmationAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_addon_name)
        val details: TextView = view.findViewById(R.id.tv_addon_details)
        val price: TextView = view.findViewById(R.id.tv_addon_price)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_v4_addon_confirmation, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.details.text = item.details.orEmpty().filterNotNull().joinToString("\n") {
            "${FormatUtils.formatWeekMonthDay(it.date, timeZone)} x${it.quantitySold}"
        }
        val (amount, currency) = exchangeRateRepository.convertToPreferredCurrency(item.totalPrice, item.currencyCode)
        holder.price.text = FormatUtils.formatPriceWithAsterisk(amount, currency, item.taxIncluded)
    }

    override fun getItemCount(): Int = items.size
}
