/*
 * Offers a static builder for the half-hour time labels of one day.
 */
package com.Ralmemex.hyt.adapters;

import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class TimeSlotAdapter extends ArrayAdapter<String> {
    /**
     * Produces 48 strings, "00:00", "00:30" and so on up to "23:30", because the inner loop runs
     * only for minutes 0 and 30; Locale.ENGLISH keeps the digits ASCII.
     */
    public static ArrayList<String> buildTimeSlots(){
        ArrayList<String> slotList = new ArrayList<>();
        int hour,minute;
        for (hour=0; hour < 24; hour++) {
            String hourStr = String.format(Locale.ENGLISH, "%02d", hour);
            for (minute=0; minute <= 30; minute+=30){
                slotList.add(hourStr+ ":" + String.format(Locale.ENGLISH, "%02d", minute));
            }
        }
        return slotList;
    }
    protected TimeSlotAdapter() {
        super(null, 0);
    }

}
