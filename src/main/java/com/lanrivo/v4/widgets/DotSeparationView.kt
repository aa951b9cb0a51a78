/*
 * Draws one horizontal row of filled dots across the view's width, with the view's height set to
 * one dot diameter. The width starts at 50dp and onSizeChanged replaces it with the real width.
 * onDraw reads that width and paintColor on every draw, so a new paintColor shows at the next
 * redraw.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.FormatUtils

class DotSeparationView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(mContext, attrs, defStyleAttr) {
    private var viewWidth: Int = FormatUtils.dpToPx(mContext, 50)
    private val dotSpacing = FormatUtils.dpToPx(mContext, 2)
    private val dotRadius = FormatUtils.dpToPx(mContext, 1)
    var paintColor = resources.getColor(R.color.gray_d6)

    private val paint by lazy {
        Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.FILL
            strokeWidth = dotRadius.toFloat()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        paint.color = paintColor
        // one dot per step along the width, each step being a dot's diameter plus the gap
        for (i in (dotRadius until (viewWidth - dotRadius)) step (dotSpacing + (2 * dotRadius))) {
            canvas?.drawCircle(i.toFloat(), dotRadius.toFloat(), dotRadius.toFloat(), paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, 2 * dotRadius)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
    }
}
