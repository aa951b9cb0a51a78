package com.Ralmemex.hyt.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralmemex.hyt.LayoutRes;
import com.Ralmemex.resources.StringIds2;
import com.Ralmemex.resources.ViewIdResources;
import com.lanrivo.v4.widgets.HytDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This class is used to display date picker dialog and set selected date to the corresponding date field
 */
public class DatePickerHelper {

    private DatePicker datePicker;
    private Activity activity;
    private String selectedDate;

    /**
     * Constructor takes activity as a parameter
     *
     * @param activity requires to inflate date picker layout
     */
    public DatePickerHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads the picker fields and stores the date as day-month-year text for the Done button.
     */
    private void updateSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0);

        selectedDate = FormatUtils.formatDayMonthYear(calendar.getTime());
    }

    /**
     * Show date picker dialog. Set selected date to the corresponding date field
     */
    public HytDialog showDatePickerDialog(TextView dateTextView, String title, String selectedDate, String minDate, String maxDate) {
        // Inflate date picker layout
        LinearLayout datePickerView = (LinearLayout) activity.getLayoutInflater().inflate(LayoutRes.dialog_date_picker, null);
        datePicker = datePickerView.findViewById(ViewIdResources.datepicker);
        initPicker(datePicker, selectedDate, minDate, maxDate);

        HytDialog formValidtionDialog = new HytDialog(activity, title, "",
                activity.getString(StringIds2.done), (DialogInterface.OnClickListener) (dialog, which) -> {
            dateTextView.setText(this.selectedDate);
        }, activity.getString(StringIds2.cancel), (DialogInterface.OnClickListener) (dialog, which) -> {
            dialog.dismiss();
        });
        formValidtionDialog.setView(datePickerView);
        formValidtionDialog.show();

        return formValidtionDialog;
    }

    /**
     * Initialize date picker with the selected, minimum and maximum dates.
     *
     * @param datePicker Date Picker which needs to be used to show dates
     */
    public void initPicker(DatePicker datePicker, String selectedDate, String minDate, String maxDate) {
        Calendar c = Calendar.getInstance();
        // Input dates must be yyyy-MM-dd. An unparsable value is logged and then treated as
        // absent.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        Date selectedParsedDate = null;
        if (!TextUtils.isEmpty(selectedDate)) {
            try {
                selectedParsedDate = simpleDateFormat.parse(selectedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Date minParsedDate = null;
        if (!TextUtils.isEmpty(minDate)) {
            try {
                minParsedDate = simpleDateFormat.parse(minDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Date maxParsedDate = null;
        if (!TextUtils.isEmpty(maxDate)) {
            try {
                maxParsedDate = simpleDateFormat.parse(maxDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // If selected date is present update calendar.
        // Else current date is selected in date picker
        if (selectedParsedDate != null) {
            c.setTime(selectedParsedDate);
        }

        // Update datepicker with min and max dates available
        if (minParsedDate != null) {
            datePicker.setMinDate(minParsedDate.getTime());
            if (minParsedDate.after(c.getTime())) {
                c.setTime(minParsedDate);
            }
        }

        if (maxParsedDate != null) {
            datePicker.setMaxDate(maxParsedDate.getTime());
            if (maxParsedDate.before(c.getTime())) {
                c.setTime(maxParsedDate);
            }
        }

        // Update current date in date picker
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                updateSelectedDate();
            }
        });

        // Sets the result up front so that pressing Done without moving the picker still returns
        // the starting date.
        this.selectedDate = FormatUtils.formatDayMonthYear(c.getTime());
    }
}
