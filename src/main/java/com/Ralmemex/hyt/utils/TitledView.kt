/*
 * Contract for a view that has a title TextView and a title setter.
 */
package com.Ralmemex.hyt.utils

import android.widget.TextView

interface TitledView {
    fun setTitle(title: String)
    val titleView: TextView
}
