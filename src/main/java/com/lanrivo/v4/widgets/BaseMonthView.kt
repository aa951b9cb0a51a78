package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.Ralmemex.hyt.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A month of a calendar as a grid of day cells (rows of seven inside [getContainer]). showMonth
 * moves the grid to a month counted from the current one and sets what subclasses bind from:
 * the cell index of the 1st ([startOffset]) and of the last day ([cellCount]), the cell of today
 * ([todayIndex]: -1 for a later month, past the grid for an earlier one) and the shown year and
 * month.
 */
abstract class BaseMonthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    // The day cells: TextViews, or the cell views that a subclass's layout has (PointsCashMonthViewV4's).
    @JvmField
    protected val dateViewList: ArrayList<View> = arrayListOf()

    @JvmField
    protected val today: Calendar = Calendar.getInstance()

    @JvmField
    protected var displayYear: Int = today.get(Calendar.YEAR)

    @JvmField
    protected var displayMonth: Int = today.get(Calendar.MONTH)

    @JvmField
    protected var startOffset: Int = 0

    @JvmField
    protected var cellCount: Int = 0

    @JvmField
    protected var todayIndex: Int = 0

    init {
        orientation = VERTICAL
        inflate(context, getLayoutId(), this)
    }

    /**
     * The layout with the title and the day grid; a subclass with more views names its own.
     */
    @LayoutRes
    protected open fun getLayoutId(): Int = R.layout.view_v4_month_view

    protected abstract fun getContainer(): LinearLayout

    protected abstract fun getTitleText(): TextView

    /**
     * Runs once, after the first layout, when the cells have their measured sizes.
     */
    protected open fun onFirstLayout() {}

    /**
     * Collects the day cells of the grid, row by row.
     */
    protected fun getAllDateViews() {
        dateViewList.clear()
        val container = getContainer()
        for (i in 0 until container.childCount) {
            when (val child = container.getChildAt(i)) {
                is TextView -> dateViewList.add(child)
                is ViewGroup -> for (j in 0 until child.childCount) {
                    dateViewList.add(child.getChildAt(j))
                }
            }
        }
    }

    protected fun runAfterLayout() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                onFirstLayout()
            }
        })
    }

    /**
     * Shows the month [monthOffset] months after the current one (0 = this month).
     */
    protected fun showMonth(monthOffset: Int) {
        val month = Calendar.getInstance()
        month.set(Calendar.DAY_OF_MONTH, 1)
        month.add(Calendar.MONTH, monthOffset)
        displayYear = month.get(Calendar.YEAR)
        displayMonth = month.get(Calendar.MONTH)
        startOffset = (month.get(Calendar.DAY_OF_WEEK) - month.firstDayOfWeek + 7) % 7
        cellCount = startOffset + month.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
        val currentYear = today.get(Calendar.YEAR)
        val currentMonth = today.get(Calendar.MONTH)
        todayIndex = when {
            displayYear == currentYear && displayMonth == currentMonth -> startOffset + today.get(Calendar.DAY_OF_MONTH) - 1
            displayYear > currentYear || (displayYear == currentYear && displayMonth > currentMonth) -> -1
            else -> dateViewList.size
        }
        getTitleText().text = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.time)
    }
}
