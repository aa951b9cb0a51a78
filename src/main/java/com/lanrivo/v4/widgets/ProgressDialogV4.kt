/*
 * Reference-counted progress dialog. Each show increments a counter, and only the first one
 * actually shows the dialog. Each dismiss while it is showing decrements the counter, and the
 * dialog closes when the count returns to zero. resetAndDismiss zeroes the count and closes at
 * once. Construction makes the window a centered square a quarter of the screen width.
 */
package com.lanrivo.v4.widgets

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import com.Ralmemex.hyt.R

class ProgressDialogV4 constructor(context: Context) : Dialog(context, R.style.ProgressBarDialogV4Theme) {

    private var pendingShowCount = 0

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.v4_progress_bar_dialog, null)
        view.clipToOutline = true
        setContentView(view)
        setCanceledOnTouchOutside(false)

        val window = window
                ?: throw IllegalStateException("unable to create progress bar dialog as the window is null")

        val wm = window.windowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)

        // For example, a 1080-pixel-wide display gives a 270 by 270 window.
        val width = (displayMetrics.widthPixels * 0.25f).toInt()

        val params = window.attributes
        params.width = width
        params.height = width
        window.attributes = params
        window.setGravity(Gravity.CENTER)
    }

    fun resetAndDismiss() {
        pendingShowCount = 0
        super.dismiss()
    }

    override fun dismiss() {
        if (!isShowing) return

        pendingShowCount--
        if (pendingShowCount == 0)
            super.dismiss()
    }

    override fun show() {
        if (pendingShowCount == 0)
            super.show()
        pendingShowCount++
    }
}
