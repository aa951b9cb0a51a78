/*
 * Shows a list of time strings as selectable rows and reports taps to a listener. Each row's text
 * is either the raw entry or the entry converted to "HH:mm" by Utils.getUniversalTime, and it may
 * then be cut at "@". The selection check and the tap marker both read the raw entry. The disabled
 * check reads the text as it is shown.
 */
package com.lanrivo.v4.recyclerviewadapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.Utils
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.substringBeforeOrAfterDelimiter
import com.lanrivo.v4.utils.substringByDelimiter

class TimeListAdapter(
    private val timeList: ArrayList<String>,
    private val selectedTime: String?,
    private val timeCheckedListener: OnTimeCheckedListener,
    private val keepOriginal: Boolean,
    private val disabledTimes: ArrayList<String>?,
    private val stripMarker: Boolean
) : RecyclerView.Adapter<TimeListAdapter.TimeViewHolder>() {

    interface OnTimeCheckedListener {
        /**
         * marker defaults to -1000, the same value the adapter sends when an entry has no readable
         * marker.
         */
        fun onTimeCheckedListener(index: Int, marker: Int = -1000)
    }

    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        // The text is converted only when the 12-hour clock setting is on and keepOriginal is
        // false. Otherwise the list entry is shown unchanged.
        val fullTime = if (!Utils.is12HourClock() ||
            keepOriginal
        ) {
            timeList[position]
        } else {
            Utils.getUniversalTime(
                "",
                timeList[position],
                "HH:mm"
            )
        }
        // If the delimiter helper returns null, the full text is kept, so a row is never left
        // blank by stripping.
        val time =
            if (stripMarker) fullTime.substringBeforeOrAfterDelimiter("@") ?: fullTime else fullTime
        (holder.view.findViewById(R.id.currencyName_tv) as TextView).text =
            time
        // The icon is hidden first because a recycled holder may still show the check from a row
        // it bound earlier.
        holder.view.findViewById<ImageView>(R.id.place_select).visibility = View.GONE
        // Matches the raw list entry, ignoring case, not the converted or stripped text shown in
        // the row.
        if (selectedTime != null && (selectedTime.equals(timeList[position], true))
        ) {
            holder.view.findViewById<ImageView>(R.id.place_select).visibility =
                View.VISIBLE
        }
        holder.view.setOnClickListener {
            if (stripMarker) {
                // A numeric marker may sit beside "@"; -1000 stands for none
                var marker = -1000
                try {
                    // A missing or non-numeric marker leaves -1000, so the listener always
                    // receives a value. The marker is read from the list entry: the shown text has
                    // it stripped.
                    substringByDelimiter(timeList[position], "@", true)?.let { marker = it.toInt() }
                } catch (ignored: Exception) {

                }
                timeCheckedListener.onTimeCheckedListener(position, marker)
            } else {
                timeCheckedListener.onTimeCheckedListener(position)
            }

        }

        // disabledTimes is compared with the shown text. Its entries must therefore match after
        // conversion and stripping, or no row is dimmed.
        if (CollectionUtils.isNotEmpty(disabledTimes)
            && disabledTimes!!.contains(time)
        ) {
            holder.view.isClickable = false
            holder.view.alpha = 0.5f
        } else {
            // Both states are set every time so a recycled holder does not keep the dimming from a
            // previous row.
            holder.view.isClickable = true
            holder.view.alpha = 1f
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_v4_currency_item, parent, false)
        return TimeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return timeList.size
    }

    class TimeViewHolder(val view: View) : RecyclerView.ViewHolder(view)

}
