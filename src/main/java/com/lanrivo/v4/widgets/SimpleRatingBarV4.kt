/*
 * Draws five stars, each first in grey and then in gold clipped to the filled share of that star.
 * setRating clamps the value to 0..5, stores it and requests a redraw; onDraw rebuilds the one
 * shared path for each star in turn, so the star geometry follows the current view size.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

/**
 * Read-only row of five stars filled up to the rating (0 to 5, halves and other fractions drawn as
 * partly filled stars).
 */
class SimpleRatingBarV4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var currentRating: Float = 0f

    val rating: Float
        get() = currentRating

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = FILL_COLOR; style = Paint.Style.FILL }
    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = EMPTY_COLOR; style = Paint.Style.FILL }
    private val starPath = Path()

    fun setRating(value: Float) {
        // Out-of-range input is clamped, e.g. 7.2 becomes 5 and -1 becomes 0.
        currentRating = value.coerceIn(0f, MAX_STARS.toFloat())
        contentDescription = currentRating.toString()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Sixteen dp per star, e.g. 48 px at density 3; resolveSize lets an exact or tighter
        // at-most spec win.
        val starSize = (16 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(
            resolveSize(starSize * MAX_STARS, widthMeasureSpec),
            resolveSize(starSize, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Stars stay square: a 400 by 60 px view gives min(80, 60) = 60 px stars.
        val size = minOf(width / MAX_STARS.toFloat(), height.toFloat())
        if (size <= 0f) return
        for (i in 0 until MAX_STARS) {
            buildStar(i * size, size)
            canvas.drawPath(starPath, emptyPaint)
            // Share of star i to fill: a rating of 3.5 gives 1 for stars 0 to 2, 0.5 for star 3
            // and 0 for star 4, which is skipped.
            val fill = (currentRating - i).coerceIn(0f, 1f)
            if (fill > 0f) {
                canvas.save()
                canvas.clipRect(i * size, 0f, i * size + size * fill, size)
                canvas.drawPath(starPath, fillPaint)
                canvas.restore()
            }
        }
    }

    private fun buildStar(left: Float, size: Float) {
        starPath.reset()
        val cx = left + size / 2
        val cy = size / 2
        val outer = size / 2
        val inner = outer * 0.4f
        for (point in 0 until 10) {
            val radius = if (point % 2 == 0) outer else inner
            // Ten points, 36 degrees apart, alternate outer and inner radius, starting straight up
            // at -90 degrees.
            val angle = Math.toRadians((point * 36 - 90).toDouble())
            val x = cx + (radius * cos(angle)).toFloat()
            val y = cy + (radius * sin(angle)).toFloat()
            if (point == 0) starPath.moveTo(x, y) else starPath.lineTo(x, y)
        }
        starPath.close()
    }

    companion object {
        private const val MAX_STARS = 5
        private const val FILL_COLOR = 0xFFE2A300.toInt()
        private const val EMPTY_COLOR = 0xFFD8D8D8.toInt()
    }
}
