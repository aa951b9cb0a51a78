package com.lanrivo.v4.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.Ralmemex.resources.ColorResources;
import com.Ralmemex.resources.DrawableResources;
import com.Ralmemex.resources.ViewIdResources;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import app.logging.Logger2;

/**
 * Month grid that styles a check-in/check-out range and reports taps as dates. Cell indexes count
 * from the first grid cell, so a day's index is startOffset + day - 1.
 */
public class MonthViewV4 extends BaseMonthView {
    public interface OnDateClickListener {
        void onDateClick(@NonNull Date date, TextView view);
    }

    private OnDateClickListener eventHandler = null;

    private TextView titleText;

    private Calendar calendar;
    private LinearLayout container;
    private Date startDate;
    private Date endDate;
    private SelectedDateRangeType selectedRangeType;

    private Typeface boldTypeface;
    private Typeface regularTypeface;

    // start and end indexes of the reservation
    private int startIndex = 99; // initialize to indicate that no reservation exists
    /**
     * 99 and -99 are sentinels outside any grid index. 99 means "after this month" and -99 means
     * "before this month", so the range tests below still work when a range crosses month borders.
     */
    private int endIndex = -99;

    // indexes of the existing reservation, kept while modifying it
    private int selectedStartIndex = 99; // initialize to indicate that no reservation exists
    /**
     * Only copied from startIndex/endIndex in bind() while modifyReservation is set, and kept
     * across later binds so the booked range stays drawn.
     */
    private int selectedEndIndex = -99;

    // in case of modify flow, then we are updating the reserved dates to shop modified dates
    private boolean modifyReservation;

    @Override
    protected LinearLayout getContainer() {
        return container;
    }

    @Override
    protected TextView getTitleText() {
        return titleText;
    }

    public MonthViewV4(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        titleText = findViewById(ViewIdResources.calendar_title);
        container = findViewById(ViewIdResources.ll_month_dates_container);
        boldTypeface = Typeface.create("sans-serif", Typeface.BOLD);
        regularTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        getAllDateViews();
        runAfterLayout();
    }

    @Override
    protected void onFirstLayout() {
        // Every cell is resized to the smallest measured height so all cells are square and equal.
        // If any cell measured 0, every cell becomes 0 by 0.
        int idealItemHeightWidth = Integer.MAX_VALUE;
        for (int i = 0; i < dateViewList.size(); i++) {
            final TextView view = (TextView) dateViewList.get(i);
            if (view.getHeight() < idealItemHeightWidth) {
                idealItemHeightWidth = view.getHeight();
            }
        }

        Logger2.log("[resizeDateViews] idealItemHeightWidth=" + idealItemHeightWidth);

        for (int i = 0; i < dateViewList.size(); i++) {
            final TextView view = (TextView) dateViewList.get(i);
            view.setLayoutParams(new LinearLayout.LayoutParams(idealItemHeightWidth, idealItemHeightWidth));
        }

        Logger2.log("[resizeDateViews] all views resized");
    }

    private void updateDateViews(boolean isArrivalDate) {
        for (int i = 0; i < dateViewList.size(); i++) {
            final TextView view = (TextView) dateViewList.get(i);
            view.setVisibility(View.VISIBLE);

            // Cells before the first day of the month are hidden, as are cells past cellCount. A
            // cell whose index equals cellCount stays visible.
            if (i < startOffset || i > cellCount) {
                view.setVisibility(View.INVISIBLE);
                continue;
            } else {
                // Worked example: with startOffset 3, cell 3 shows "1" and cell 9 shows "7".
                final int date = i - startOffset + 1;
                view.setText(String.valueOf(date));

                if (isArrivalDate) {
                    // In arrival mode, cells after todayIndex are disabled only when todayIndex is
                    // a real cell (> -1). A disabled cell skips range styling and gets no click
                    // listener.
                    if (i > todayIndex && (todayIndex > -1)) {
                        setDateEnabled(view, false);
                        continue;
                    } else {
                        setDateEnabled(view, true);
                    }

                } else { // Departure date
                    // if date is before today or arrival date, disable that date
                    if (i < todayIndex) {
                        setDateEnabled(view, false);
                        continue;
                    } else {
                        setDateEnabled(view, true);
                    }
                }

                // Applying booked styles first so that reserved dates are still styled
                // while opening calendar for same month for modifying reservation
                if (selectedStartIndex != 99 && selectedEndIndex != -99) {
                    if (i >= selectedStartIndex && i <= selectedEndIndex) {
                        applyMiddleStyle(view);
                    }
                }

                // if modifying reservation then on every date set, application's
                // existing reservation dates should not be styled
                if (!modifyReservation) {
                    // With startIndex -99 and endIndex 99, the range spans this whole month, so
                    // every enabled cell gets the middle style. A start equal to the end gets only
                    // the start style.
                    if (i == startIndex) {
                        applyStartStyle(view);
                    } else if (i == endIndex) {
                        applyEndStyle(view);
                    } else if (i > startIndex && i < endIndex) {
                        applyMiddleStyle(view);
                    }
                }

                // The captured day of month is reused on tap. calendar is the per-bind clone, so
                // only the day fields change here.
                view.setOnClickListener(view1 -> {
                    if (eventHandler == null) {
                        return;
                    }

                    calendar.set(displayYear, displayMonth, date);
                    eventHandler.onDateClick(calendar.getTime(), view);
                });
            }
        }

        // modifyReservation is one-shot. After the first render it is cleared, so later binds
        // style the newly chosen range normally.
        modifyReservation = false;
    }

    private void applyEndStyle(TextView view) {
        // Only the end cell matching the selected range side takes focus, so focus lands on the
        // date being edited.
        if (selectedRangeType.equals(SelectedDateRangeType.End)) {
            view.requestFocus();
        }

        applyBaseStyle(view);

        view.setBackgroundResource(DrawableResources.v4_date_range_end);
    }

    private void applyMiddleStyle(TextView view) {
        applyBaseStyle(view);

        view.setBackgroundResource(DrawableResources.v4_date_range_middle);
    }

    private void applyStartStyle(TextView view) {
        applyBaseStyle(view);

        // Focus goes to the start cell only when the selected date is the range start.
        if (selectedRangeType.equals(SelectedDateRangeType.Start)) {
            view.requestFocus();
        }

        // without an end date the start date gets no range background
        if (endDate == null) {
            view.setBackgroundResource(DrawableResources.v4_date_range_start_no_bg);
        } else { // if reservation exists then a different style
            view.setBackgroundResource(DrawableResources.v4_date_range_start_filled_bg);
        }
    }

    private void applyBaseStyle(TextView view) {
        // change font to bold and color to white for tapped date.
        view.setTypeface(boldTypeface);
        view.setTextColor(ContextCompat.getColor(view.getContext(), ColorResources.white));
    }

    private void setDateEnabled(TextView dateView, boolean isEnabled) {
        // Resets text colour, typeface and background on every render, because reused cells may
        // still carry range styling from an earlier bind.
        dateView.setEnabled(isEnabled);
        dateView.setClickable(isEnabled);

        //reset everything first
        dateView.setTextColor(ContextCompat.getColorStateList(dateView.getContext(), ColorResources.v4_date_picker_day_number_text_color));
        dateView.setTypeface(regularTypeface);

        // while reseting the date background, let's use transparent color
        dateView.setBackgroundResource(ColorResources.transparent);
    }

    /**
     * dates is read by the keys "date_start", "date_end" and "selected_date", and any of them may
     * be absent. showMonth runs first because the index maths needs displayYear, displayMonth and
     * startOffset.
     */
    public void bind(final int monthToShow, final HashMap<String, Date> dates, OnDateClickListener eventHandler, boolean isArrivalDate) {
        setEventHandler(eventHandler);

        showMonth(monthToShow);
        startDate = dates.get("date_start");
        endDate = dates.get("date_end");

        Date selectedDate = dates.get("selected_date");

        // if startDate exists and selectedDate not null then mark that selectedDate is Start
        // if endDate exists and selectedDate not null then mark that selectedDate is End
        // else selectedDate is none, means user is selecting a range
        if (startDate != null && startDate.equals(selectedDate)) {
            selectedRangeType = SelectedDateRangeType.Start;
        } else if (endDate != null && endDate.equals(selectedDate)) {
            selectedRangeType = SelectedDateRangeType.End;
        } else {
            selectedRangeType = SelectedDateRangeType.None;
        }

        // A clone is used because calendar is changed here and in click handlers, and today must
        // stay untouched.
        calendar = (Calendar) today.clone();

        if (startDate == null) {
            // no start date: index lies outside the displayed month
            startIndex = 99;
        } else {
            calendar.setTime(startDate);

            final int startDateYear = calendar.get(Calendar.YEAR);
            final int startDateMonth = calendar.get(Calendar.MONTH);
            final int startDateDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

            // check whether the date belongs to displayed month and year
            // in case of modify, we are trying to update existing
            // reservation dates, hence need to find out startDate index
            if ((startDateYear == displayYear) && (startDateMonth == displayMonth))
                startIndex = startOffset + (startDateDayOfMonth - 1);

            else if ((startDateYear < displayYear) || (startDateYear == displayYear && startDateMonth < displayMonth))
                // negative value: startDate is before the displayed month
                startIndex = -99;
            else startIndex = 99;
        }

        if (endDate == null) {
            // no end date: index lies outside the displayed month
            endIndex = -99;
        } else {
            calendar.setTime(endDate);

            final int endDateYear = calendar.get(Calendar.YEAR);
            final int endDateMonth = calendar.get(Calendar.MONTH);
            final int endDateDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

            // displayYear / displayMonth = value in date picker
            if ((endDateYear == displayYear) && (endDateMonth == displayMonth))
                // searching index of cell in month view which
                // represents end date
                endIndex = startOffset + (endDateDayOfMonth - 1);

            else if ((endDateYear > displayYear) || (endDateYear == displayYear && endDateMonth > displayMonth))
                //positive values indicate endDate is in the future
                // putting this as 99 to make endIndex
                // out of bounds (out of displayed month)
                endIndex = 99; // positive value
            else endIndex = -99;
        }

        // Must run after both indexes are computed and before rendering, so the booked range is
        // captured from the dates passed in this call.
        if (modifyReservation) {
            // handle if booking user is editing dates
            selectedStartIndex = startIndex;
            selectedEndIndex = endIndex;
        }

        updateDateViews(isArrivalDate);
    }

    public void setEventHandler(final OnDateClickListener eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setModifyReservation(boolean modifyReservation) {
        this.modifyReservation = modifyReservation;
    }
}
