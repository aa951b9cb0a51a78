/*
 * Callback that receives a text view and its new checked state.
 */
package com.Ralmemex.hyt.widgets

import android.widget.TextView

interface OnViewCheckedListener {
    fun onViewChecked(textView: TextView?, isChecked: Boolean)
}
