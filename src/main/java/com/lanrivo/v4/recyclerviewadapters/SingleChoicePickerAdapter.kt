/*
 * Shows a list of strings with a single checked row that is tracked by position and can be
 * changed. Tapping a row stores its position as selectedPosition, requests a full rebind so the
 * checkmark moves, and then calls the listener with that row's title and position. Each bind fills
 * both text views and shows the selected variant only for the row whose position equals
 * selectedPosition.
 */
package com.lanrivo.v4.recyclerviewadapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.lanrivo.v4.utils.ViewUtils

/**
 * If selectedPosition is outside the list range (for example -1), no row is checked until the user
 * taps one.
 */
class SingleChoicePickerAdapter(dataList: List<String>, private var selectedPosition: Int, private val listener: (item: SingleChoiceItem) -> Unit) :
        RecyclerView.Adapter<SingleChoicePickerAdapter.PickerViewHolder>() {

    class PickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private val items = dataList

    override fun onBindViewHolder(holder: PickerViewHolder, position: Int) {

        val itemView = holder.itemView
        val tvTitle: TextView = itemView.findViewById(R.id.title)
        tvTitle.setText(items[position])
        val tvSelectedTitle: TextView = itemView.findViewById(R.id.selectedTitle)
        tvSelectedTitle.setText(items[position])

        // Rows are compared by position, not by text, so duplicate titles do not mark each other
        // as selected.
        if (selectedPosition == position) {
            itemView.findViewById<ImageView>(R.id.checkmark).visibility = View.VISIBLE
            tvSelectedTitle.visibility = View.VISIBLE
            tvTitle.visibility = View.GONE
        } else {
            itemView.findViewById<ImageView>(R.id.checkmark).visibility = View.GONE
            tvSelectedTitle.visibility = View.GONE
            tvTitle.visibility = View.VISIBLE
        }

        // A new listener is set on every bind, and it captures the position passed to this bind.
        holder.itemView.setOnClickListener(object : View.OnClickListener {

            private fun onItemClick(v: View?) {
                // The selection is stored and the rebind requested before the listener runs, so
                // the adapter already holds the new choice when the listener sees it.
                selectedPosition = position
                notifyDataSetChanged()
                listener(SingleChoiceItem(items[position], position))
            }

            override fun onClick(v: View?) {
                onItemClick(v)
            }
        })

    }

    /**
     * The count follows the list given at construction, which is kept without a copy.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerViewHolder {
        return PickerViewHolder(ViewUtils.inflate(parent, R.layout.view_v4_single_choice_picker_item))

    }
}
