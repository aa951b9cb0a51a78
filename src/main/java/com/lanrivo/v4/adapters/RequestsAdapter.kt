package com.lanrivo.v4.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.restservice.model.categoryitem.ItemRequest

/**
 * The guest's item requests at one hotel, in display order: the item's name (from the hotel's
 * item catalog that the requests screen cached under the spirit code), the quantity and the
 * request's status label.
 */
class RequestsAdapter(
    private val context: Context,
    requests: List<ItemRequest?>,
    private val spiritCode: String
) : RecyclerView.Adapter<RequestsAdapter.ViewHolder>() {

    private val requests = requests.filterNotNull().sortedBy { it.display_order }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_request_name)
        val quantity: TextView = view.findViewById(R.id.tv_request_quantity)
        val status: TextView = view.findViewById(R.id.tv_request_status)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_v4_my_request, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val request = requests[position]
        val items = SessionCache.getInstance().getCategoryItem(spiritCode)?.items
        // An item missing from the catalog shows its code.
        holder.name.text = items?.firstOrNull { it?.code.equals(request.item_code, ignoreCase = true) }?.name ?: request.item_code
        holder.quantity.text = context.getString(R.string.quantity) + ": " + request.quantity
        holder.status.text = request.status_label ?: request.status
    }

    override fun getItemCount(): Int = requests.size
}
