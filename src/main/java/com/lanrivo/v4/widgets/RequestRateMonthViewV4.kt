/*
 * A two-tap date-range picker for one displayed month that keeps a check-in and check-out date and
 * styles each day cell to show the range between them. setUpMonth must be called first: it fills
 * in the dates, wires the buttons and calls refreshMonth. refreshMonth shows the month and then
 * calls updateRangeIndices, which maps each date to a cell index and calls bindDayViews to restyle
 * the cells and attach their click handlers. A tap changes the dates according to selectionMode
 * and calls updateRangeIndices again, so every change redraws the whole month. The done button
 * passes the range to requestRateListener only when check-out is after check-in.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.businesslogic.BookingUtils
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.models.datepicker.DatePickerInfo
import java.util.Calendar
import java.util.Date

class RequestRateMonthViewV4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseMonthView(context, attrs, defStyle) {

    /**
     * Month offset passed to showMonth; the arrows step it by one, and the left arrow is shown
     * only while it is above zero.
     */
    var monthStepper : Int = 0
    /**
     * Assigned by setUpMonth; every later read, including refreshMonth and the day clicks, depends
     * on that call having run first.
     */
    private lateinit var checkInDate : Date
    private var checkOutDate : Date? = null
    /**
     * Copies of the chosen dates taken in updateRangeIndices; applyRangeStartStyle reads
     * rangeEndDate to tell a lone start from a full range.
     */
    private var rangeStartDate : Date? = null
    private var rangeEndDate : Date? = null
    // 99 / -99 mark a range edge that lies after / before the displayed month.
    private var rangeStartIndex = 99 //this is the dateViewList-currentMonth-index of the start date.
    private var rangeEndIndex = -99 //this is the dateViewList-currentMonth-index of the end date.
    /**
     * The next day tap sets check-in when this is CHECK_IN_PICKING and check-out when it is
     * CHECK_OUT_PICKING.
     */
    private var selectionMode = CHECK_IN_PICKING
    var requestRateListener: RequestRateListener?=null
    /**
     * Rebuilt from today in updateRangeIndices, which therefore must run before any day click
     * reads it.
     */
    private lateinit var calendar: Calendar

    private val boldFont: Typeface = Typeface.create("sans-serif", Typeface.BOLD)
    private val mediumFont: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

    init {
        getAllDateViews()
        runAfterLayout()
    }

    override fun getLayoutId(): Int = R.layout.view_v4_request_rate_month_view

    private fun updateCheckInView(selectedDate: Date) {
        checkInDate = selectedDate
        findViewById<TextView>(R.id.tv_check_in_date).text = FormatUtils.formatDayMonthYear(checkInDate).orEmpty()
        findViewById<TextView>(R.id.tv_check_in_day_of_week).text = FormatUtils.formatWeekdayOfDate(checkInDate).orEmpty()
    }

    /**
     * A null date clears the stored check-out and shows the "choose a date" prompt with an empty
     * weekday.
     */
    private fun updateCheckOutView(selectedDate: Date?) {
        checkOutDate = selectedDate
        if (selectedDate != null) {
            findViewById<TextView>(R.id.tv_check_out_date).text = FormatUtils.formatDayMonthYear(selectedDate).orEmpty()
            findViewById<TextView>(R.id.tv_check_out_day_of_week).text = FormatUtils.formatWeekdayOfDate(selectedDate).orEmpty()
        } else {
            findViewById<TextView>(R.id.tv_check_out_date).text = context.getString(R.string.book_date_picker_choose_a_date)
            findViewById<TextView>(R.id.tv_check_out_day_of_week).text = ""
        }
    }

    private fun applyRangeEndStyle(dateView: TextView) {
        applySelectedDayStyle(dateView)
        dateView.setBackgroundResource(R.drawable.v4_date_range_end)
    }

    private fun applyRangeMiddleStyle(dateView: TextView) {
        applySelectedDayStyle(dateView)
        dateView.setBackgroundResource(R.drawable.v4_date_range_middle)
    }

    /**
     * A start with no end gets the background without the fill that joins it to the next cell.
     */
    private fun applyRangeStartStyle(dateView: TextView) {
        applySelectedDayStyle(dateView)

        if (rangeEndDate == null) {
            dateView.setBackgroundResource(R.drawable.v4_date_range_start_no_bg)
        } else {
            dateView.setBackgroundResource(R.drawable.v4_date_range_start_filled_bg)
        }
    }

    private fun applySelectedDayStyle(dateView: TextView) {
        dateView.typeface = boldFont
        dateView.setTextColor(ContextCompat.getColor(context, R.color.white))
    }

    /**
     * Resets every cell to the default look, so styles from an earlier bind never carry over; the
     * color state list changes the text color for disabled cells.
     */
    private fun applyDayStyle(dateView: TextView, enabled: Boolean) {
        dateView.isEnabled = enabled
        dateView.isClickable = enabled
        dateView.setTextColor(ContextCompat.getColorStateList(context, R.color.v4_date_picker_day_number_text_color))
        dateView.typeface = mediumFont
        dateView.setBackgroundResource(R.color.transparent)
    }

    private fun updateArrowVisibility() {
        findViewById<ImageView>(R.id.arrow_left).visibility =
            if (monthStepper > 0) View.VISIBLE else View.INVISIBLE
    }

    /**
     * showMonth runs first so that displayYear, displayMonth and startOffset match the new month
     * before the indices are worked out.
     */
    private fun refreshMonth() {
        showMonth(monthStepper)
        updateRangeIndices()
    }

    /**
     * Called again after each index change, so each cell's text, style and click handler are
     * replaced every time.
     */
    private fun bindDayViews() {
        dateViewList.forEachIndexed { index, view ->
            val dateView = view as TextView
            dateView.visibility = View.VISIBLE

            // Cells before the first day or beyond cellCount are hidden and get no click handler.
            if (index !in startOffset..cellCount) {
                dateView.visibility = View.INVISIBLE
                return@forEachIndexed
            }

            // Cell indices start at startOffset for day 1; with startOffset 3, index 3 is day 1
            // and index 9 is day 7.
            val day = index - startOffset + 1
            dateView.text = day.toString()

            // Days before todayIndex are disabled and never get range styling.
            if (index < todayIndex) {
                applyDayStyle(dateView, false)
                return@forEachIndexed
            }

            applyDayStyle(dateView, true)

            // Start is tested first, so a cell that is both start and end looks like a start. With
            // sentinels, start -99 and end 99 make every enabled cell a middle cell, and a start
            // of 99 makes the middle range empty.
            when (index) {
                rangeStartIndex -> applyRangeStartStyle(dateView)
                rangeEndIndex -> applyRangeEndStyle(dateView)
                in (rangeStartIndex + 1) until rangeEndIndex -> applyRangeMiddleStyle(dateView)
            }
            dateView.setOnClickListener {
                // Builds the tapped day's date from the displayed month, with the time taken from
                // the clone of today.
                calendar.set(displayYear, displayMonth, day)
                val selectedDate = calendar.time

                when(selectionMode) {
                    CHECK_IN_PICKING -> {
                        //Now user will definitely pick checkout
                        findViewById<View>(R.id.view_check_out_highlight).visibility = View.VISIBLE
                        selectionMode = CHECK_OUT_PICKING
                        updateCheckInView(selectedDate)
                        updateCheckOutView(null)
                        findViewById<MaterialButton>(R.id.btn_done).isEnabled = false
                    }

                    CHECK_OUT_PICKING -> {
                        // Only a later day closes the range; tapping the check-in day itself
                        // changes nothing.
                        if (BookingUtils.compareDatesIgnoringTime(selectedDate, checkInDate) > 0) {
                            updateCheckOutView(selectedDate)
                            findViewById<View>(R.id.view_check_out_highlight).visibility = View.GONE
                            selectionMode = CHECK_IN_PICKING
                            findViewById<MaterialButton>(R.id.btn_done).isEnabled = true
                        } else if (BookingUtils.compareDatesIgnoringTime(selectedDate, checkInDate) < 0) {
                            updateCheckInView(selectedDate)
                            checkOutDate = null
                        }
                    }

                }
                // Redraws the month so the styles follow the new dates.
                updateRangeIndices()
            }
        }
    }

    /**
     * Turns both dates into cell indices for the displayed month, using 99 and -99 when a date
     * lies outside it.
     */
    private fun updateRangeIndices() {
        rangeStartDate = checkInDate
        rangeEndDate = checkOutDate
        calendar = today.clone() as Calendar

        // A missing check-in becomes 99, as if it were after the month, so no cell gets start or
        // middle styling.
        rangeStartIndex = rangeStartDate?.let {
            calendar.time = it
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            when {
                // For example, day 5 with startOffset 2 gives index 6.
                year == displayYear && month == displayMonth -> dayOfMonth - 1 + startOffset
                year < displayYear || (year == displayYear && month < displayMonth) -> -99
                else -> 99
            }
        } ?: 99

        // A missing check-out becomes -99, so no cell is styled as the end.
        rangeEndIndex = rangeEndDate?.let {
            calendar.time = it
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            when {
                year == displayYear && month == displayMonth -> dayOfMonth - 1 + startOffset
                year > displayYear || (year == displayYear && month > displayMonth) -> 99
                else -> -99
            }
        } ?: -99

        bindDayViews()
    }

    private fun setUpClickListeners() {
        findViewById<ImageView>(R.id.arrow_left).setOnClickListener {
            monthStepper--
            updateArrowVisibility()
            refreshMonth()
        }

        findViewById<ImageView>(R.id.arrow_right).setOnClickListener {
            monthStepper++
            updateArrowVisibility()
            refreshMonth()
        }

        findViewById<MaterialButton>(R.id.btn_cancel).setOnClickListener {
            requestRateListener?.cancel()
        }

        // Ignores the tap unless check-out is strictly after check-in.
        findViewById<MaterialButton>(R.id.btn_done).setOnClickListener {
            if (BookingUtils.compareDatesIgnoringTime(checkOutDate, checkInDate) > 0) {
                requestRateListener?.onRangeSelected(DatePickerInfo(checkInDate, checkOutDate))
            }
        }
    }

    override fun onFirstLayout() {
        // Make every day cell a square sized by the smallest cell height.
        var minHeight = Int.MAX_VALUE
        dateViewList.forEach {
            if (it.height < minHeight) {
                minHeight = it.height
            }
        }
        // The new LayoutParams replace the cells' existing params, so their margins and weights
        // are lost.
        dateViewList.forEach {
            it.layoutParams = LinearLayout.LayoutParams(minHeight, minHeight)
        }
    }

    override fun getContainer(): LinearLayout {
        return findViewById(R.id.ll_month_dates_container)
    }

    override fun getTitleText(): TextView {
        return findViewById(R.id.calendar_title)
    }

    /**
     * Falls back to today and tomorrow for a missing date. The listeners are added here, so arrows
     * and buttons do nothing until this has run.
     */
    fun setUpMonth(datePickerInfo: DatePickerInfo) {
        //If no dates are sent, we want checkin + checkout.
        checkInDate = datePickerInfo.checkInDate ?: BookingUtils.getToday()
        checkOutDate = datePickerInfo.checkOutDate ?: BookingUtils.getTomorrow()
        updateCheckInView(checkInDate)
        updateCheckOutView(checkOutDate)
        updateArrowVisibility()
        setUpClickListeners()
        refreshMonth()
    }

    /**
     * onRangeSelected gets the check-in and check-out dates as a DatePickerInfo. cancel is called
     * from the cancel button.
     */
    interface RequestRateListener{
        fun onRangeSelected(datePickerInfo: DatePickerInfo)
        fun cancel()
    }

    /**
     * These values are only compared with selectionMode.
     */
    companion object {
        private const val CHECK_IN_PICKING = 1
        private const val CHECK_OUT_PICKING = 2
    }
}
