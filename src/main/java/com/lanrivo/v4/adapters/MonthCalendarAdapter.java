package com.lanrivo.v4.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Ralmemex.hyt.LayoutRes;
import com.Ralmemex.resources.ViewIdResources;
import com.lanrivo.v4.widgets.MonthViewV4;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Adapter class of month calendar.
 * 
 */
public class MonthCalendarAdapter extends BaseAdapter {

    /**
     * Caches the month view found in an inflated item so a reused row skips findViewById.
     */
    static class CalendarViewHolder {
        MonthViewV4 calendarView; // Calendar
                                  // view;
    }

    private LayoutInflater inflater; // Inflater object.
    private int[] dayValues; // Values bound to the month views, one per item.
    private HashMap<String, Date> reservedDates; // Dates passed to each
                                                 // month view.
    private MonthViewV4.OnDateClickListener listener; // Listener for date
                                                               // clicks.

    private boolean allowSelection = false;

    private boolean modifyReservation;

    /**
     * Constructor.
     * 
     * @param context
     *            Context.
     * @param dayValues
     *            Values bound to the month views, one per item.
     * @param reservedDates
     *            Dates passed to each month view.
     * @param listener
     *            Listener for clicks via the calendar.
     * @param allowSelection
     *            Whether calendar items are selectable.
     * @param modifyReservation
     *            Whether the calendar is used to modify a reservation.
     */
    public MonthCalendarAdapter(Context context, int[] dayValues, HashMap<String, Date> reservedDates, MonthViewV4.OnDateClickListener listener, boolean allowSelection, boolean modifyReservation) {
        // The inflater is set before fillRecycledPool runs, since that call inflates through it.
        inflater = LayoutInflater.from(context);
        this.dayValues = dayValues;
        this.reservedDates = reservedDates;
        this.listener = listener;
        this.allowSelection = allowSelection;
        this.modifyReservation = modifyReservation;
        // Inflates five item views up front so the first rows shown take them from the pool
        // instead of inflating.
        this.fillRecycledPool();
    }

    private ArrayList<View> recycledViews = new ArrayList<View>();

    /**
     * Each pooled view is inflated with no parent, so it carries no layout params from a container
     * until the list attaches it.
     */
    private void fillRecycledPool() {
        for (int i = 0; i < 5; i++) {
            View recycledView = inflater.inflate(LayoutRes.view_v4_calendar_item, null);
            recycledViews.add(recycledView);
        }
    }

    /**
     * Takes views from the end of the list, so removal shifts nothing; returns null once all five
     * pooled views are used.
     */
    private View obtainRecycledView() {
        View view = null;

        int count = recycledViews.size();

        if (count > 0) {
            view = recycledViews.remove(count - 1);
        }

        return view;
    }

    /**
     * Changes apply only to rows bound after this call; rows already on screen keep the old value
     * until the list is refreshed.
     */
    public void setModifyReservation(boolean modifyReservation) {
        this.modifyReservation = modifyReservation;
    }

    @Override
    public int getCount() {
        // One month view per entry, so a dayValues array of length 12 gives 12 rows; an empty
        // array shows none.
        return dayValues.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int pos, View contentView, ViewGroup parent) {
        CalendarViewHolder holder = null;
        View view = contentView;

        // A fresh view has no holder yet, so one is built and stored as the tag before binding.
        if (view == null) {
            holder = new CalendarViewHolder();

            view = this.obtainRecycledView();

            // Falls back to inflating once the pool is empty, from the sixth new row on.
            if (view == null) {
                view = inflater.inflate(LayoutRes.view_v4_calendar_item, null);
            }

            holder.calendarView = (MonthViewV4) view.findViewById(ViewIdResources.calendarView);

            view.setTag(holder);
        } else {
            holder = (CalendarViewHolder) view.getTag();
        }

        // Set on every bind, since a reused view may still hold the flag from an earlier adapter
        // state.
        holder.calendarView.setModifyReservation(modifyReservation);
        holder.calendarView.bind(dayValues[pos], reservedDates, listener, allowSelection);

        return view;
    }

}
