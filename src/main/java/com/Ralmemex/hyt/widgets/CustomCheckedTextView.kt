/*
 * Checked text view that notifies an optional listener whenever setChecked runs, passing itself
 * and the new state.
 */
package com.Ralmemex.hyt.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckedTextView

class CustomCheckedTextView : AppCompatCheckedTextView {

    var onViewCheckedListener: OnViewCheckedListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * The listener runs after the super call, so it sees the updated state, and it fires even when
     * the state is unchanged.
     */
    override fun setChecked(isChecked: Boolean) {
        super.setChecked(isChecked)
        if (onViewCheckedListener != null) {
            onViewCheckedListener!!.onViewChecked(this, isChecked)
        }
    }
}
