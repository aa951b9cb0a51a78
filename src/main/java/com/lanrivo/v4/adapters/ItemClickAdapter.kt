package com.lanrivo.v4.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose rows report taps, by position, to its listener.
 */
abstract class ItemClickAdapter : RecyclerView.Adapter<ItemClickAdapter.ItemViewHolder>() {

    /** Taps on rows; the list screens also reload through it once their filters change. */
    interface OnItemClickListener {
        fun onItemClick(position: Int)

        fun reloadLoaders() {}

        fun refresh() {}
    }

    var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    protected fun bindClick(holder: ItemViewHolder) {
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) listener?.onItemClick(position)
        }
    }
}
