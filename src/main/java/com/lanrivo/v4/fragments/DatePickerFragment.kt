/*
 * Lets the user pick a check-in and a check-out date from a scrolling list of month calendars,
 * then hands both back to the hosting activity as a result. newInstance stores a DatePickerInfo in
 * the arguments, and onCreate turns it into starting dates. onViewCreated writes those dates to
 * the header and builds the calendar list. pickerState switches between choosing check-in (1) and
 * check-out (2); each day click updates the dates map the adapter was given, shows a tooltip and
 * redraws the list. The check menu item, shown only in check-in mode, sends the dates back and
 * finishes the activity.
 */
package com.lanrivo.v4.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.businesslogic.BookingUtils as RoomRateUtils
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.adapters.MonthCalendarAdapter
import com.lanrivo.v4.models.datepicker.DatePickerInfo
import com.lanrivo.v4.models.datepicker.DatePickerResult
import com.lanrivo.v4.widgets.MonthViewV4
import com.lanrivo.v4.widgets.ToolTip
import com.lanrivo.v4.widgets.ToolTipRelativeLayout
import com.lanrivo.v4.widgets.ToolTipView
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class DatePickerFragment : BaseFragment() {

    private lateinit var datePickerInfo: DatePickerInfo
    private lateinit var checkInDate: Date
    /**
     * Null while the user still has to pick a check-out day; a click in check-in mode clears it.
     */
    private var checkOutDate: Date? = null
    private var pickerState: Int = 0    // 0 - null, 1 - Checkin, 2 - Checkout

    private lateinit var calendarListAdapter: MonthCalendarAdapter
    /**
     * Chooses both the month range in setupCalendarList and the default dates below.
     */
    private var showPast: Boolean = false
    /**
     * Taken from modifyReservation and passed to the adapter at construction.
     */
    private var showFuture: Boolean = false
    /**
     * The tooltip now on screen. It is hidden before a new one is added, and while it is set,
     * onScroll moves the tooltip layer.
     */
    private var activeTooltip: ToolTipView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->

            datePickerInfo = args.getSerializable("EXTRA_DATE_PICKER_INFO") as? DatePickerInfo
                ?: throw IllegalStateException("Required value was null.")
            // Dates missing from the info get defaults that are one night apart: yesterday to
            // today with showPast, otherwise today to tomorrow.
            showPast = datePickerInfo.showPast
            showFuture = datePickerInfo.modifyReservation
            checkInDate = datePickerInfo.checkInDate ?: if (showPast) RoomRateUtils.getYesterday() else RoomRateUtils.getToday()
            checkOutDate = datePickerInfo.checkOutDate ?: if (showPast) RoomRateUtils.getToday() else RoomRateUtils.getTomorrow()
            setHasOptionsMenu(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_v4_check, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_v4_date_picker, container, false)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_check -> {
                submitResult()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onStart() {
        SessionCache.getInstance().addRecentQuery("DatePickerFragmentV4")
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here and not in onCreate because every setter below calls requireView.
        initializeDates()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initializeDates() {
        // Fills the header first, then enters check-in mode so the menu shows, then builds the
        // list from the current dates.
        setCheckInDate(checkInDate)
        setCheckOutDate(checkOutDate)
        selectCheckInMode()
        setupCalendarList()
    }

    private fun submitResult() {
        val data = Intent()
        // checkOutDate is passed as it is, so the result type takes a nullable check-out.
        data.putExtra("ARG_DATE_PICKER_RESULT",
            DatePickerResult(checkInDate, checkOutDate)
        )
        activity?.setResult(Activity.RESULT_OK, data)
        activity?.finish()
    }


    private fun selectCheckInMode() {
        // Check-in mode hides the check-out highlight and shows the check menu, so the dates can
        // be submitted.
        requireView().findViewById<View>(R.id.view_check_out_highlight).visibility = View.GONE
        pickerState = 1
        setMenuVisibility(true)
    }

    private fun selectCheckOutMode() {
        requireView().findViewById<View>(R.id.view_check_out_highlight).visibility = View.VISIBLE
        pickerState = 2
        // Hides the check menu so nothing can be submitted until a later check-out day is picked.
        setMenuVisibility(false)
    }


    private fun setupCalendarList() {
        // 13 offsets from -12 to 0 when past months are shown, otherwise 14 offsets from 0 to 13.
        val monthOffsets = if (showPast) {
            intArrayOf(-12, -11, -10, -9, -8, -7, -6, -5, -4, -3, -2, -1, 0)
        } else {
            intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13)
        }

        // The click listener writes to this same map before it calls notifyDataSetChanged.
        val dates = HashMap<String, Date?>()
        dates["date_start"] = checkInDate
        dates["date_end"] = checkOutDate

        val dateSelectedListener = object : MonthViewV4.OnDateClickListener {
            override fun onDateClick(date: Date, clickView: TextView) {
                // Example: with check-in on the 10th in mode 2, clicking the 8th moves check-in to
                // the 8th and stays in mode 2. Clicking the 12th after that sets check-out and
                // returns to mode 1. Clicking the check-in day itself changes nothing.
                if (pickerState == 1) {
                    selectCheckOutMode()
                    setCheckInDate(date)
                    setCheckOutDate(null)
                } else if (pickerState == 2) {

                    if (RoomRateUtils.compareDatesIgnoringTime(date, checkInDate) > 0) {
                        setCheckOutDate(date)

                        selectCheckInMode()
                    } else if (RoomRateUtils.compareDatesIgnoringTime(date, checkInDate) < 0) {
                        setCheckInDate(date)
                        // Check-out is already null here, because entering mode 2 cleared it, so
                        // the header still shows the prompt.
                        checkOutDate = null
                    }
                }

                dates["date_start"] = checkInDate
                dates["date_end"] = checkOutDate
                // Besides the range, the adapter gets the day that was just clicked.
                dates["selected_date"] = date

                // Remove the tooltip on click if already shown
                activeTooltip?.let {
                    activeTooltip!!.hide()
                    activeTooltip = null
                }
                // Runs after the mode switch above, so the tooltip text is chosen by the new
                // pickerState.
                showTooltip(clickView)
                // Clears the modify-reservation flag the adapter received from showFuture, once
                // the user has clicked any day.
                calendarListAdapter.setModifyReservation(false)
                calendarListAdapter.notifyDataSetChanged()
            }
        }

        calendarListAdapter = MonthCalendarAdapter(activity, monthOffsets, dates, dateSelectedListener, showPast, showFuture)

        requireView().findViewById<ListView>(R.id.calendarList).adapter = calendarListAdapter
        requireView().findViewById<ListView>(R.id.calendarList).itemsCanFocus = true
        // Keeps the tooltip layer in step with the list, so a tooltip stays beside the day it
        // belongs to.
        requireView().findViewById<ListView>(R.id.calendarList).setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {

            }

            // Height of each row index, recorded the first time that row is at the top of the
            // list; later measurements are ignored.
            private val itemHeights = HashMap<Int, Int?>()

            // Estimates how far the list is scrolled, using the average measured height for rows not yet measured
            private fun computeOffset(position: Int, topView: View): Int {
                var sumHeight = 0
                var itemsWithKnownHeight = 0
                for (i in 0..position) {
                    itemHeights[i]?.also {
                        sumHeight += it
                        itemsWithKnownHeight++
                    }
                }
                if (itemsWithKnownHeight == 0) return 0
                // Example: rows 0 to 3 with known heights 400 and 500 give an average of 450 for
                // the 2 unknown rows, so the total is 1800. A top row whose bottom is at 300 then
                // gives an offset of 1500. Division is integer.
                val averageHeight = sumHeight / itemsWithKnownHeight
                val itemsWithUnknownHeight = position + 1 - itemsWithKnownHeight
                val totalHeight = sumHeight + averageHeight * itemsWithUnknownHeight

                return totalHeight - topView.bottom
            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                this@DatePickerFragment.view?.findViewById<ListView>(R.id.calendarList)?.also { calendarview ->
                    if (calendarview.adapter == null) {
                        return
                    }
                    requireView().findViewById<ListView>(R.id.calendarList).getChildAt(0)?.also { topChild ->
                        if (!itemHeights.containsKey(firstVisibleItem)) {
                            // Measures the current top row before computeOffset runs, so at least
                            // one height is known when it is called from here.
                            itemHeights[firstVisibleItem] = topChild.height
                        }
                        var offset = computeOffset(firstVisibleItem, topChild)
                        activeTooltip?.let {
                            val rlParams = requireView().findViewById<ToolTipRelativeLayout>(R.id.rl_tips).layoutParams as RelativeLayout.LayoutParams
                            // Shifts the layer up by the scrolled distance; the result equals
                            // -offset.
                            rlParams.topMargin = -0 - offset
                            val tipRelativeLayout = requireView().findViewById<ToolTipRelativeLayout>(R.id.rl_tips)
                            tipRelativeLayout.layoutParams = rlParams
                        }
                    }
                }
            }
        })

        // Counts months from the current month to the check-in month. Example: now in month 10 and
        // check-in in month 1 of the next year gives 1*12 + (1 - 10) = 3.
        val currentDate = Calendar.getInstance()
        val startMonthIndex = currentDate[Calendar.MONTH]
        val startYear = currentDate[Calendar.YEAR]
        currentDate.time = checkInDate
        val yearDiff = currentDate[Calendar.YEAR] - startYear
        val monthDiff = currentDate[Calendar.MONTH] - startMonthIndex
        val monthsBetween = yearDiff * 12 + monthDiff
        if (showPast) {
            // Row 12 holds offset 0, so a check-in one month back selects row 11.
            requireView().findViewById<ListView>(R.id.calendarList).setSelection(12 + monthsBetween)
        } else {
            // Here row 0 is offset 0, so the row index equals the month difference.
            requireView().findViewById<ListView>(R.id.calendarList).setSelection(monthsBetween)
        }
    }

    private fun setCheckInDate(date: Date) {
        checkInDate = date
        // A null from the formatter shows as empty text.
        requireView().findViewById<TextView>(R.id.tv_check_in_date).text = FormatUtils.formatDayMonthYear(checkInDate) ?: ""
        requireView().findViewById<TextView>(R.id.tv_check_in_day_of_week).text = FormatUtils.formatWeekdayOfDate(checkInDate) ?: ""
    }

    private fun setCheckOutDate(date: Date?) {
        checkOutDate = date
        // A null check-out shows the choose-a-date prompt and blanks the weekday.
        checkOutDate?.also {

            requireView().findViewById<TextView>(R.id.tv_check_out_date).text = FormatUtils.formatDayMonthYear(checkOutDate) ?: ""
            requireView().findViewById<TextView>(R.id.tv_check_out_day_of_week).text = FormatUtils.formatWeekdayOfDate(checkOutDate) ?: ""
        } ?: run {
            requireView().findViewById<TextView>(R.id.tv_check_out_date).text = getString(R.string.book_date_picker_choose_a_date)
            requireView().findViewById<TextView>(R.id.tv_check_out_day_of_week).text = ""
        }
    }

    private fun showTooltip(view: View) {
        val tipsView = LayoutInflater.from(context).inflate(R.layout.custom_tooltips_layout, null)
        val toolTip = ToolTip().setView(tipsView).setAnimationType(ToolTip.AnimationType.FROM_MASTER_VIEW)

        if (pickerState == 1) {
            // Mode 1 is reached after a click only once a check-out is set, so the night count has
            // both dates. For check-in on the 10th and check-out on the 13th, 3 picks the plural
            // form and also fills the format argument.
            val quantityString = context!!.resources.getQuantityString(R.plurals.select_date_nights, FormatUtils.daysBetweenDates(checkInDate, checkOutDate), FormatUtils.daysBetweenDates(checkInDate, checkOutDate))
            tipsView.findViewById<TextView>(R.id.tv_tips_title).text = quantityString
            tipsView.findViewById<TextView>(R.id.tv_tips_content).text = getString(R.string.select_check_out_date)
        } else {
            if (pickerState == 2) {
                tipsView.findViewById<TextView>(R.id.tv_tips_title).text = FormatUtils.formatMonthDay(checkInDate)
                tipsView.findViewById<TextView>(R.id.tv_tips_content).text = getString(R.string.select_check_in_date)
            }
        }
        // Kept so the next click can hide this tooltip and scrolling can move it.
        activeTooltip = requireView().findViewById<ToolTipRelativeLayout>(R.id.rl_tips).addToolTip(toolTip, view)
    }

    companion object {

        /**
         * Puts the info under the same key that onCreate reads.
         */
        fun newInstance(datePickerInfo: DatePickerInfo): DatePickerFragment {
            val fragment = DatePickerFragment()
            val args = Bundle()
            args.putSerializable("EXTRA_DATE_PICKER_INFO", datePickerInfo)
            fragment.arguments = args
            return fragment
        }
    }
}
