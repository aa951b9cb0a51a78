/*
 * Shows a list of strings in which the single entry equal to selectedTitle is marked with a
 * checkmark and an alternate text view. The selection is fixed when the adapter is built: tapping
 * a row only calls the listener with that row's title and position, and this adapter never moves
 * the checkmark itself. Each bind fills both text views with the same text and then shows one of
 * them.
 */
package com.lanrivo.v4.recyclerviewadapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.lanrivo.v4.utils.ViewUtils

class SingleChoiceAdapter(
        dataList: List<String>,
        private val selectedTitle: String?,
        private val listener: (item: SingleChoiceItem) -> Unit
) :
        RecyclerView.Adapter<SingleChoiceAdapter.SingleChoiceViewHolder>() {
    class SingleChoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
                titleText: String,
                position: Int,
                selectedTitle: String?,
                listener: (item: SingleChoiceItem) -> Unit
        ) {
            itemView.apply {
                // Both text views hold the same title, and only the visibility switch below
                // decides which one appears.
                val tvTitle: TextView = itemView.findViewById(R.id.title)
                tvTitle.text = titleText
                val tvSelectedTitle: TextView = findViewById(R.id.selectedTitle)
                tvSelectedTitle.text = titleText

                // This is a string equality test. A null selectedTitle marks no row, and duplicate
                // titles are all marked as selected.
                if (selectedTitle == titleText) {
                    itemView.findViewById<ImageView>(R.id.checkmark).visibility = View.VISIBLE
                    tvSelectedTitle.visibility = View.VISIBLE
                    tvTitle.visibility = View.GONE
                } else {
                    itemView.findViewById<ImageView>(R.id.checkmark).visibility = View.GONE
                    tvSelectedTitle.visibility = View.GONE
                    tvTitle.visibility = View.VISIBLE
                }

                // The click listener is replaced on every bind, so it always reports the title and
                // position this holder was last bound to.
                setOnClickListener {
                    listener(SingleChoiceItem(titleText, position))
                }
            }
        }
    }

    /**
     * The caller's list is kept by reference, and getItemCount reads its current size.
     */
    private val items = dataList

    override fun onBindViewHolder(holder: SingleChoiceViewHolder, position: Int) {
        holder.bind(items[position], position, selectedTitle, listener)
    }

    /**
     * Every row uses the same layout, so the view type is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleChoiceViewHolder {
        return SingleChoiceViewHolder(
                ViewUtils.inflate(parent, R.layout.view_v4_single_choice_picker_item)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
