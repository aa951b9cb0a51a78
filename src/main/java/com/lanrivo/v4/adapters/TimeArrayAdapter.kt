package com.lanrivo.v4.adapters

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.FormatUtils

class TimeArrayAdapter(context: Context, resource: Int, objects: List<String>) :
    ArrayAdapter<String>(context, resource, objects) {

    /**
     * Setting it does not call notifyDataSetChanged, so the highlight moves only when the drop-down
     * is next drawn.
     */
    var selectedPosition = 0
    private val items = objects

    // A fixed date is prefixed so a bare time value can be parsed and reformatted
    private fun formatTime(time: String): String =
        if (time.contains(":")) FormatUtils.formatTime12h("2020-07-27 $time", null) ?: "" else time

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val dropDownView = super.getDropDownView(position, convertView, parent)
        if (dropDownView is TextView) {
            dropDownView.text = formatTime(items[position])
            // The non-selected branch clears the background so a recycled view loses an old
            // highlight.
            if (selectedPosition == position) {
                dropDownView.setBackgroundColor(
                    dropDownView.context.resources.getColor(R.color.gray_d6))
            } else {
                dropDownView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        return dropDownView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val dropDownView = super.getView(position, convertView, parent)
        if (dropDownView is TextView) {
            dropDownView.text = formatTime(items[position])
        }
        return dropDownView
    }
}
