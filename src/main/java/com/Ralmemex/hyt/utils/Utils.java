package com.Ralmemex.hyt.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.format.DateFormat;

import androidx.appcompat.app.AlertDialog;

import com.Ralmemex.resources.HyattBaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small formatting and dialog helpers: times of day in a hotel's zone, the device's 12/24-hour
 * setting, prices, and a one-button alert.
 */
public final class Utils {

    private Utils() {
    }

    /** The time of day now in the zone, "HH:mm". */
    public static String formatTimeOfDay(String timeZoneId) {
        return FormatUtils.formatTimeOfDay(timeZoneId);
    }

    /** True when the device shows times on a 12-hour clock. */
    public static boolean is12HourClock() {
        return !DateFormat.is24HourFormat(HyattBaseApplication.getAppContext());
    }

    /**
     * A time of day written in {@code pattern} (e.g. "15:30" with "HH:mm") as the 12-hour text
     * "3:30 PM"; a time that does not parse is returned as it came.
     */
    public static String getUniversalTime(String timeZoneId, String time, String pattern) {
        try {
            TimeZone zone = FormatUtils.getTimeZoneOrDefault(timeZoneId);
            SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.US);
            in.setTimeZone(zone);
            SimpleDateFormat out = new SimpleDateFormat("h:mm a", Locale.getDefault());
            out.setTimeZone(zone);
            return out.format(in.parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    public static TimeZone getTimeZone(String timeZoneId) {
        return FormatUtils.getTimeZoneOrDefault(timeZoneId);
    }

    public static String formatPriceWithAsterisk(Object amount, String currencyCode, boolean taxIncluded) {
        return FormatUtils.formatPriceWithAsterisk(amount, currencyCode, taxIncluded);
    }

    /**
     * An alert with one button; the second button only when {@code showSecondButton}.
     */
    public static void showDialogWithOptions(Activity activity, String title, String message, String buttonText,
                                             boolean cancelable, boolean showSecondButton, String secondButtonText,
                                             DialogInterface.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, listener);
        if (showSecondButton) {
            builder.setNegativeButton(secondButtonText, (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }
}
