/*
 * A clickable span drawn in a fixed color without underline. It puts its tag on the clicked view
 * before calling the listener, so one shared listener can tell links apart.
 */
package com.lanrivo.v4.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

class NoUnderlineClickableSpan(
    private val tag: String?,
    private val clickListener: View.OnClickListener,
    @ColorInt private val color: Int
) : ClickableSpan() {
    override fun onClick(tv: View) {
        tv.tag = tag
        clickListener.onClick(tv)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
