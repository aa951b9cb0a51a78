/*
 * URL span that keeps the base link styling and click behaviour but draws its text without an
 * underline.
 */
package com.lanrivo.v4.widgets

import android.text.TextPaint
import android.text.style.URLSpan

class UnderlineFreeUrlSpan(url: String) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
