/*
 * A labelled field whose value text is clickable. setDateAndTime writes the label and value and
 * routes clicks to the given listener, using the label as the key.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.Ralmemex.hyt.R
import kotlinx.android.synthetic.main.view_v4_date_time_edit_layout.view.*

class DateOrTimeEditTextV4 @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(mContext).inflate(R.layout.view_v4_date_time_edit_layout, this, true)
    }

    fun setDateAndTime(title: String, dateAndTime: String?, listener: OnDateTimeClickListener?) {
        tv_date.text = title
        // A null value leaves whatever text was already in place.
        if (dateAndTime != null) {
            tv_date_time.text = dateAndTime
        }
        // Each call replaces the previous click listener.
        tv_date_time.setOnClickListener(DateTextClickListener(listener, title))
    }

    interface OnDateTimeClickListener {
        /**
         * Receives the title given to setDateAndTime, not the shown value.
         */
        fun onTextClicked(dateAndTime: String)
    }

    private class DateTextClickListener(
        private val listener: OnDateTimeClickListener?,
        private val key: String
    ) : OnClickListener {
        override fun onClick(v: View) {
            listener?.onTextClicked(key)
        }
    }
}
