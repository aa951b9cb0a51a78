/*
 * Static helpers for the screens: date parsing and display, number and money formatting, text
 * checks, offer parsing, device and network queries, service start-up and dialogs. Most date
 * strings go through parse, which tries DATE_TIME_PATTERNS from longest to shortest in a given
 * zone. The display helpers then format the result in that same zone, so the calendar day is not
 * moved by a zone offset. Helpers that take no Context but need one use the application context.
 * Many public names only delegate to another method here, so a change to the shared method changes
 * all of them.
 */
package com.Ralmemex.hyt.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.Ralmemex.hyt.R;
import com.Ralmemex.hyt.restservice.model.account.CustomOffer;
import com.Ralmemex.hyt.restservice.model.account.HomeStaysChaseOffer;
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody;
import com.Ralmemex.hyt.restservice.model.reservation.StatementCreditOffer;
import com.Ralmemex.resources.HyattBaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Formatting, date, device and dialog helpers shared by the screens. Dates travel between the
 * app and the server as ISO strings ("yyyy-MM-dd", optionally with a time part); a date string
 * is read in the time zone the caller names (the property's), or the device's when none is given.
 */
public final class FormatUtils {

    /**
     * The platform line separator, with "\n" when the property is missing; showDialog places it
     * between a message and its detail.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    private static final String ISO_DATE = "yyyy-MM-dd";
    /**
     * The longest patterns come first. DateFormat.parse stops at the end of a match and ignores
     * the rest, so trying the plain date first would accept a date-time string and drop its time.
     * Patterns without an offset read the text in the zone passed to parse. The XXX patterns take
     * the offset written in the text, such as "+09:00" or "Z".
     */
    private static final String[] DATE_TIME_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
            ISO_DATE};
    /**
     * A bullet with one space on each side, placed between the parts that bulletJoin keeps.
     */
    private static final String BULLET = " \u2022 ";

    private FormatUtils() {
    }

    private static Context appContext() {
        return HyattBaseApplication.getAppContext();
    }

    // ---------------------------------------------------------------- time zones and parsing

    public static TimeZone getTimeZoneOrDefault(String timeZoneId) {
        // A null or empty id gives the device's zone.
        if (timeZoneId == null || timeZoneId.isEmpty()) {
            return TimeZone.getDefault();
        }
        TimeZone zone = TimeZone.getTimeZone(timeZoneId);
        // TimeZone.getTimeZone answers GMT for an unknown id.
        if ("GMT".equals(zone.getID()) && !"GMT".equalsIgnoreCase(timeZoneId)) {
            return TimeZone.getDefault();
        }
        return zone;
    }

    private static SimpleDateFormat format(String pattern, TimeZone zone) {
        // The device locale makes month and weekday names appear in the user's language. parse
        // uses Locale.US instead, so server strings read the same whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Non-lenient formatting rejects an out-of-range field, such as month 13, instead of
        // rolling it over into the next year.
        format.setLenient(false);
        format.setTimeZone(zone == null ? TimeZone.getDefault() : zone);
        return format;
    }

    private static Date parse(String value, TimeZone zone) {
        if (value == null) {
            return null;
        }
        // Surrounding spaces are trimmed. Null, empty or blank input gives null without trying any
        // pattern.
        String text = value.trim();
        if (text.isEmpty()) {
            return null;
        }
        for (String pattern : DATE_TIME_PATTERNS) {
            // SimpleDateFormat is not thread-safe, so a new formatter for each attempt keeps this
            // static helper usable from any thread.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            format.setTimeZone(zone == null ? TimeZone.getDefault() : zone);
            try {
                return format.parse(text);
            } catch (ParseException | IllegalArgumentException ignored) {
                // next pattern
            }
        }
        // No pattern matched. Callers turn the null into their own default: the current time, 0,
        // false or the unchanged text.
        return null;
    }

    public static Date parseIsoDateNullable(String isoDate) {
        return parse(isoDate, TimeZone.getDefault());
    }

    public static Date parseIsoDate(String isoDate) {
        // Unreadable input gives the current moment, so callers never see null but cannot tell a
        // bad string from now.
        Date date = parse(isoDate, TimeZone.getDefault());
        return date == null ? new Date() : date;
    }

    /** Millis of a date-time string, or of a date as formatMonthDayYear writes it; 0 when it cannot be read. */
    public static long parseDateTimeMillis(String dateTime) {
        Date date = parse(dateTime, TimeZone.getDefault());
        if (date == null && dateTime != null) {
            try {
                // This fallback uses the device locale, so month names are read in the language
                // they were displayed in.
                date = format("MMM d, yyyy", TimeZone.getDefault()).parse(dateTime.trim());
            } catch (ParseException ignored) {
                // not a date either
            }
        }
        return date == null ? 0L : date.getTime();
    }

    /** "yyyy-M" (card expiry) to the first day of that month. */
    public static Date parseYearMonth(String yearMonth) {
        if (yearMonth == null) {
            return null;
        }
        // No zone is set, so the month starts at midnight in the device zone. A one-digit month is
        // accepted as well as a two-digit one.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M", Locale.US);
        try {
            return format.parse(yearMonth.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatIsoDateInZone(Date date, TimeZone zone) {
        if (date == null) {
            return null;
        }
        // Formats the day of the instant in the given zone, or in the device zone when none is
        // given; the same instant can fall on different days in two zones.
        return format(ISO_DATE, zone).format(date);
    }

    public static String addDaysToDate(String isoDate, int days) {
        return addToDate(isoDate, Calendar.DAY_OF_MONTH, days);
    }

    public static String addYearsToDate(String isoDate, int years) {
        return addToDate(isoDate, Calendar.YEAR, years);
    }

    private static String addToDate(String isoDate, int field, int amount) {
        // The date is read and written in the device zone, so the day arithmetic is not moved by a
        // zone offset.
        Date date = parse(isoDate, TimeZone.getDefault());
        if (date == null) {
            // An unreadable date comes back as it was, not as null.
            return isoDate;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries over into months and years. Adding 1 day to a month's last day
        // gives the next month's first day, and adding 1 year to 29 February gives 28 February.
        // Any time part of the input is dropped in the result.
        calendar.add(field, amount);
        return format(ISO_DATE, TimeZone.getDefault()).format(calendar.getTime());
    }

    private static Calendar startOfToday(TimeZone zone) {
        // Midnight at the start of today in the zone; the day comparisons below measure against
        // it.
        Calendar today = Calendar.getInstance(zone == null ? TimeZone.getDefault() : zone);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /** True when the date's day is before today in the given zone. */
    public static boolean isPastDate(String isoDate, String timeZoneId) {
        TimeZone zone = getTimeZoneOrDefault(timeZoneId);
        Date date = parse(isoDate, zone);
        // A date today at any time is not before today's midnight, so today never counts as past.
        return date != null && date.before(startOfToday(zone).getTime());
    }

    /** True when the date's day is after today in the given zone. */
    public static boolean isFutureDate(String isoDate, String timeZoneId) {
        TimeZone zone = getTimeZoneOrDefault(timeZoneId);
        Date date = parse(isoDate, zone);
        if (date == null) {
            return false;
        }
        Calendar tomorrow = startOfToday(zone);
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // A date counts as future only from the first moment of tomorrow, so a time later today
        // gives false.
        return !date.before(tomorrow.getTime());
    }

    public static boolean isSameDay(String isoDate, String timeZoneId) {
        TimeZone zone = getTimeZoneOrDefault(timeZoneId);
        Date date = parse(isoDate, zone);
        // Compares the yyyy-MM-dd text of both days in the zone, so the time of day does not
        // matter.
        return date != null && format(ISO_DATE, zone).format(date).equals(format(ISO_DATE, zone).format(new Date()));
    }

    /** True when today (in the zone) lies between check-in and check-out, both days included. */
    public static boolean isDateInRange(String checkIn, String checkOut, String timeZoneId) {
        TimeZone zone = getTimeZoneOrDefault(timeZoneId);
        Date start = parse(checkIn, zone);
        Date end = parse(checkOut, zone);
        if (start == null || end == null) {
            return false;
        }
        Date today = startOfToday(zone).getTime();
        // Both ends count, measured against today's midnight. For example, with check-in on day 1
        // and check-out on day 3, day 3 still gives true and day 4 gives false.
        return !today.before(start) && !today.after(end);
    }

    /** True when the date-time lies from now up to the given number of hours ahead. */
    public static boolean isWithinHours(String dateTime, String timeZoneId, int hours) {
        Date date = parse(dateTime, getTimeZoneOrDefault(timeZoneId));
        if (date == null) {
            return false;
        }
        long diff = date.getTime() - System.currentTimeMillis();
        // Example: with hours = 2, an event 90 minutes ahead differs by 5,400,000 ms, which is
        // within 7,200,000, so the result is true. A time already past gives a negative difference
        // and false.
        return diff >= 0 && diff <= TimeUnit.HOURS.toMillis(hours);
    }

    /** Compares two date strings by the dates they name; one that cannot be read comes first. */
    public static int compareDates(String firstDate, String secondDate) {
        Date first = parse(firstDate, TimeZone.getDefault());
        Date second = parse(secondDate, TimeZone.getDefault());
        if (first == null || second == null) {
            // Two unreadable dates compare equal; otherwise the unreadable one sorts first.
            return first == second ? 0 : (first == null ? -1 : 1);
        }
        return first.compareTo(second);
    }

    public static int daysBetweenDates(Date start, Date end) {
        if (start == null || end == null) {
            return 0;
        }
        // Rounding instead of truncating keeps a day that daylight saving shortens or lengthens
        // whole: 23 hours gives 23/24 ≈ 0.96, which rounds to 1. An end before the start gives a
        // negative count.
        return (int) Math.round((double) (end.getTime() - start.getTime()) / TimeUnit.DAYS.toMillis(1));
    }

    /** Nights between two ISO dates; 0 when either cannot be read. */
    public static int daysBetweenSafe(String start, String end) {
        return daysBetweenDates(parse(start, TimeZone.getDefault()), parse(end, TimeZone.getDefault()));
    }

    public static int daysSinceDate(Date date) {
        if (date == null) {
            return 0;
        }
        // Counts from the date to midnight today in the device zone. For example, a date exactly 7
        // days before that midnight gives 7.
        return daysBetweenDates(date, startOfToday(TimeZone.getDefault()).getTime());
    }

    // ---------------------------------------------------------------- date display

    private static String display(String pattern, Date date, TimeZone zone) {
        // A null date, including one parse could not read, gives null rather than empty text.
        if (date == null) {
            return null;
        }
        return format(pattern, zone).format(date);
    }

    private static String display(String pattern, String isoDate, TimeZone zone) {
        // A date string names a calendar day: it is read and shown in the same zone.
        return display(pattern, parse(isoDate, zone), zone);
    }

    public static String formatWeekMonthDay(String isoDate, TimeZone zone) {
        // Abbreviated weekday, abbreviated month and day of month, with names in the device
        // language.
        return display("EEE, MMM d", isoDate, zone);
    }

    public static String formatWeekMonthDayOfDate(Date date, TimeZone zone) {
        return display("EEE, MMM d", date, zone);
    }

    public static String formatWeekMonthDayFromId(String isoDate, String timeZoneId) {
        // An unknown or empty id shows the day in the device zone, through getTimeZoneOrDefault.
        return display("EEE, MMM d", isoDate, getTimeZoneOrDefault(timeZoneId));
    }

    public static String formatWeekMonthDayInZoneId(String isoDate, String timeZoneId) {
        // Gives the same result as formatWeekMonthDayFromId.
        return display("EEE, MMM d", isoDate, getTimeZoneOrDefault(timeZoneId));
    }

    public static String formatWeekMonthDayWithLocale(String isoDate, Locale locale) {
        Date date = parse(isoDate, TimeZone.getDefault());
        if (date == null) {
            return null;
        }
        // Reads and formats in the device zone; only the language of the names changes, and a null
        // locale means the device locale.
        return new SimpleDateFormat("EEE, MMM d", locale == null ? Locale.getDefault() : locale).format(date);
    }

    public static String formatWeekdayOfDate(Date date) {
        // The full weekday name in the device language and zone.
        return display("EEEE", date, TimeZone.getDefault());
    }

    public static String formatDayOfWeekName(String isoDate, String timeZoneId) {
        return display("EEEE", isoDate, getTimeZoneOrDefault(timeZoneId));
    }

    public static String formatDayMonthYear(Date date) {
        // Day first, then abbreviated month and year, in the device zone.
        return display("d MMM yyyy", date, TimeZone.getDefault());
    }

    public static String formatMonthDay(Date date) {
        return display("MMM d", date, TimeZone.getDefault());
    }

    public static String formatMonthDayYear(String isoDate, String timeZoneId) {
        // The abbreviated month, day and year; parseDateTimeMillis can read this text back.
        return display("MMM d, yyyy", isoDate, getTimeZoneOrDefault(timeZoneId));
    }

    public static String formatMonthDayYearString(String isoDate, String timeZoneId) {
        return formatMonthDayYear(isoDate, timeZoneId);
    }

    public static String formatLongDateString(String isoDate, TimeZone zone) {
        // The full month name, day and year.
        return display("MMMM d, yyyy", isoDate, zone);
    }

    public static String formatMonthOnly(String isoDate, TimeZone zone) {
        // The full month name and year, with no day.
        return display("MMMM yyyy", isoDate, zone);
    }

    /** "yyyy-MM-dd HH:mm" (a date and a time of day) to "h:mm a"; null when it cannot be read. */
    public static String formatTime12h(String dateTime, String timeZoneId) {
        TimeZone zone = getTimeZoneOrDefault(timeZoneId);
        // Text with only a date parses at midnight and shows as 12:00 AM; unreadable text gives
        // null.
        return display("h:mm a", dateTime, zone);
    }

    /** The time of day now in the zone, "HH:mm" (comparable as text with other "HH:mm" values). */
    public static String formatTimeOfDay(String timeZoneId) {
        // Zero-padded 24-hour text sorts in time order, so "09:30" comes before "17:05" when
        // compared as text.
        return display("HH:mm", new Date(), getTimeZoneOrDefault(timeZoneId));
    }

    /** The time now in the zone, "h:mm a". */
    public static String formatTimeInZone(String timeZoneId) {
        return display("h:mm a", new Date(), getTimeZoneOrDefault(timeZoneId));
    }

    /** Milliseconds to "m:ss". */
    public static String formatElapsedMinutes(int millis) {
        // Negative input counts as 0. For example, 125,000 ms is 125 s, shown as "2:05". Minutes
        // have no cap at 59, so 3,900,000 ms gives "65:00".
        long seconds = TimeUnit.MILLISECONDS.toSeconds(Math.max(0, millis));
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
    }

    // ---------------------------------------------------------------- numbers and money

    public static String formatLongNumber(Number number) {
        // A grouped whole number in the device locale, such as 1234567 shown as "1,234,567" in
        // English. longValue truncates, so 12.9 shows as "12", and null shows "0".
        return NumberFormat.getIntegerInstance(Locale.getDefault()).format(number == null ? 0L : number.longValue());
    }

    public static String formatPoints(Number points) {
        // Points use the same grouped whole-number form.
        return formatLongNumber(points);
    }

    public static String formatWholeNumberLocalized(String number) {
        // Null or blank input gives empty text rather than "0".
        if (number == null || number.trim().isEmpty()) {
            return "";
        }
        try {
            // Math.round rounds half up, so "1234.5" becomes 1235 and shows as "1,235" in English.
            // Text that is not a number comes back unchanged.
            return formatLongNumber(Math.round(Double.parseDouble(number.trim())));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static String formatTwoDecimals(double value) {
        // Grouped with exactly two decimals; for example, 1234.5 gives "1,234.50" in English.
        return String.format(Locale.getDefault(), "%,.2f", value);
    }

    public static double kmToMiles(double km) {
        // Kilometres to statute miles; for example, 10 km gives 6.21371.
        return km * 0.621371;
    }

    /** The symbol of an ISO currency code, or the code itself when it has none. */
    public static String currencySymbol(String currencyCode) {
        if (currencyCode == null || currencyCode.isEmpty()) {
            return "";
        }
        try {
            // The code is trimmed and upper-cased first, so " usd" works. The symbol depends on
            // the device locale. An unknown code makes Currency throw, and the code is then
            // returned as given.
            return Currency.getInstance(currencyCode.trim().toUpperCase(Locale.US)).getSymbol(Locale.getDefault());
        } catch (IllegalArgumentException e) {
            return currencyCode;
        }
    }

    private static double toAmount(Object amount) {
        // Accepts a Number or numeric text. Null and text that is not a number both count as 0, so
        // a bad amount shows as a zero price.
        if (amount instanceof Number) {
            return ((Number) amount).doubleValue();
        }
        if (amount == null) {
            return 0d;
        }
        try {
            return Double.parseDouble(amount.toString().trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    private static String money(double amount) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        // Whole amounts show no decimals and others show exactly two: 120.0 gives "120", 99.5
        // gives "99.50" and 99.456 gives "99.46".
        boolean whole = amount == Math.rint(amount);
        format.setMinimumFractionDigits(whole ? 0 : 2);
        format.setMaximumFractionDigits(2);
        return format.format(amount);
    }

    /** Symbol and amount, e.g. "$120" or "$99.50". */
    public static String formatPrice(Object amount, String currencyCode) {
        // The symbol always comes first with no space, whatever the locale's own currency layout.
        return currencySymbol(currencyCode) + money(toAmount(amount));
    }

    public static String formatCurrency(Object amount, String currencyCode) {
        return formatPrice(amount, currencyCode);
    }

    public static String formatCurrencyAmount(Object amount, String currencyCode) {
        // The code follows the amount after a space, as in "99.50 USD"; a null code leaves the
        // amount alone.
        return money(toAmount(amount)) + (currencyCode == null ? "" : " " + currencyCode);
    }

    public static String formatCurrencySymbolAmount(Object amount, String currencyCode) {
        return formatPrice(amount, currencyCode);
    }

    /** A price whose taxes are not included carries an asterisk. */
    public static String formatPriceWithAsterisk(Object amount, String currencyCode, boolean taxIncluded) {
        // For example, 120 in USD without taxes included gives "$120*".
        return formatPrice(amount, currencyCode) + (taxIncluded ? "" : "*");
    }

    public static String formatPriceOptionalAsterisk(Object amount, String currencyCode, boolean taxIncluded) {
        return formatPriceWithAsterisk(amount, currencyCode, taxIncluded);
    }

    // ---------------------------------------------------------------- text

    public static Spanned fromHtmlCompat(String html) {
        // Null is read as empty text. Legacy mode separates block elements such as paragraphs with
        // blank lines.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static Spanned htmlToSpanned(String html) {
        return fromHtmlCompat(html);
    }

    public static Spanned toSpanned(String html) {
        return fromHtmlCompat(html);
    }

    public static String bulletJoin(Collection<String> parts) {
        List<String> kept = new ArrayList<>();
        if (parts != null) {
            for (String part : parts) {
                // Null and blank parts are dropped and the rest are trimmed, so "A", " " and "B "
                // join as "A • B".
                if (part != null && !part.trim().isEmpty()) {
                    kept.add(part.trim());
                }
            }
        }
        return android.text.TextUtils.join(BULLET, kept);
    }

    /** Address parts that are present, joined by ", ". */
    public static String formatAddress(Context context, String line1, String city, String state, String postalCode) {
        // Joins line1, city, state and postal code only; there is no second line or country.
        return joinAddressLines(line1, null, city, state, postalCode, null);
    }

    public static String joinAddressLines(String line1, String line2, String city, String state, String zip, String country) {
        List<String> parts = new ArrayList<>();
        for (String part : new String[]{line1, line2, city, state, zip, country}) {
            // Blank parts are left out, so a missing field leaves no empty ", ," in the text.
            if (part != null && !part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return android.text.TextUtils.join(", ", parts);
    }

    /**
     * "2 Nights, 1 Room, 2 Guests" for a search; detail 3 leaves the nights out (the screens that
     * ask for it show the dates beside it).
     */
    public static String formatNightsRoomsGuests(Context context, FindHotelReqBody request, int detail) {
        if (request == null) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        // Any detail value other than 3 includes the nights.
        if (detail != 3) {
            // Unreadable dates give 0 nights, which is still shown using the plural form for zero.
            int nights = daysBetweenSafe(request.checkinDate, request.checkoutDate);
            parts.add(context.getResources().getQuantityString(R.plurals.select_date_nights, nights, nights));
        }
        // Guests are the adults plus one for each listed child age, so 2 adults with one age
        // listed count as 3.
        int guests = request.numAdults + (request.childrenAges == null ? 0 : request.childrenAges.size());
        // Each count both selects the plural form and fills its placeholder.
        parts.add(context.getResources().getQuantityString(R.plurals.room_count, request.numRooms, request.numRooms));
        parts.add(context.getResources().getQuantityString(R.plurals.guest_count, guests, guests));
        return android.text.TextUtils.join(", ", parts);
    }

    public static String formatSearchDetail(Context context, FindHotelReqBody request, int detail) {
        return formatNightsRoomsGuests(context, request, detail);
    }

    public static String formatDetailText(Context context, FindHotelReqBody request, int detail) {
        return formatNightsRoomsGuests(context, request, detail);
    }

    public static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        // The full trace, including causes, as printStackTrace writes it.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                // Two lowercase hex digits per byte, so {0x0a, 0xff} gives "0aff"; null gives "".
                builder.append(String.format("%02x", b & 0xff));
            }
        }
        return builder.toString();
    }

    public static String urlEncode(String value) {
        try {
            // Form encoding turns a space into "+", so "a b&c" gives "a+b%26c". urlEncodeSpaces
            // writes "%20" instead. Null is encoded as "".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String urlEncodeSpaces(String value) {
        // Only spaces change; other reserved characters are left as they are.
        return value == null ? "" : value.replace(" ", "%20");
    }

    public static boolean isAlphanumeric(CharSequence text) {
        // The empty string matches the pattern, so "" counts as alphanumeric; null does not.
        return text != null && text.toString().matches("[A-Za-z0-9]*");
    }

    public static boolean isAsciiPrintable(CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Printable ASCII runs from 32 (space) to 126 (tilde), and empty text passes.
            if (c < 32 || c > 126) {
                return false;
            }
        }
        return true;
    }

    /** Passwords are 8 to 32 characters long. */
    public static boolean isPasswordLength(CharSequence password) {
        // The length counts UTF-16 units, so a character outside the basic plane counts as two.
        return password != null && password.length() >= 8 && password.length() <= 32;
    }

    /** Input filters that take letters, digits and ASCII symbols only. */
    public static InputFilter[] createAlphaFilters() {
        return new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // The range starts at 33, so unlike isAsciiPrintable, a space is rejected.
                if (c < 33 || c > 126) {
                    // Returning "" drops the whole inserted chunk, so a paste with one disallowed
                    // character inserts nothing; returning null keeps the input as typed.
                    return "";
                }
            }
            return null;
        }};
    }

    // ---------------------------------------------------------------- locale

    private static String language() {
        // The bare language code, such as "ja", with no country; Chinese in either script gives
        // "zh".
        return Locale.getDefault().getLanguage();
    }

    public static boolean isJapaneseOrKorean() {
        return "ja".equals(language()) || "ko".equals(language());
    }

    public static boolean isNotAsianLocale() {
        // True for every language except Japanese, Korean and Chinese.
        return !isJapaneseOrKorean() && !"zh".equals(language());
    }

    public static boolean isEnglishOrChineseLocale() {
        return "en".equals(language()) || "zh".equals(language());
    }

    // ---------------------------------------------------------------- offers

    /** The custom offers of a response body (a JSON array, or an object holding one). */
    public static List<CustomOffer> parseCustomOffers(String json) {
        List<CustomOffer> offers = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return offers;
        }
        try {
            // Malformed text makes JsonParser throw a RuntimeException, which is caught below.
            JsonElement element = JsonParser.parseString(json);
            JsonArray array = null;
            if (element.isJsonArray()) {
                array = element.getAsJsonArray();
            } else if (element.isJsonObject()) {
                // Takes the first member, in the object's key order, whose value is an array; all
                // other members are ignored.
                for (String key : element.getAsJsonObject().keySet()) {
                    JsonElement value = element.getAsJsonObject().get(key);
                    if (value.isJsonArray()) {
                        array = value.getAsJsonArray();
                        break;
                    }
                }
            }
            if (array != null) {
                Gson gson = new Gson();
                for (JsonElement item : array) {
                    // An item that does not fit CustomOffer throws, and the offers read before it
                    // are kept and returned.
                    offers.add(gson.fromJson(item, CustomOffer.class));
                }
            }
        } catch (RuntimeException e) {
            // Failures are logged, and the offers read so far are returned, possibly none.
            android.util.Log.w("FormatUtils", "custom offers not readable", e);
        }
        return offers;
    }

    /** The data of the offer with that template id, as the offer class of that template. */
    public static Object findOfferData(List<CustomOffer> offers, String templateId) {
        if (offers == null) {
            return null;
        }
        for (CustomOffer offer : offers) {
            // templateId must not be null once a non-null offer is present, since equals is called
            // on it. The first matching offer wins.
            if (offer != null && templateId.equals(offer.templateId)) {
                Gson gson = new Gson();
                JsonElement data = gson.toJsonTree(offer.data);
                if (data.isJsonObject() && !data.getAsJsonObject().has("template_id")) {
                    // Adds the template id to the data tree when it is missing, so the typed
                    // conversion below has it; data that is not a JSON object is left as it is.
                    data.getAsJsonObject().addProperty("template_id", templateId);
                }
                // Matching on a prefix lets suffixed template ids map to the same class. Any other
                // template returns the raw data, without the added id.
                if (templateId.startsWith("STATEMENT_CREDIT_OFFER")) {
                    return gson.fromJson(data, StatementCreditOffer.class);
                }
                if (templateId.startsWith("HOME_STAYS_PAGE_CHASE_OFFER")) {
                    return gson.fromJson(data, HomeStaysChaseOffer.class);
                }
                return offer.data;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- device

    public static int dpToPx(Context context, int dp) {
        Context c = context == null ? appContext() : context;
        // Rounds to the nearest pixel; for example, 16 dp at density 2.0 gives 32 px. A null
        // context falls back to the application context.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics()));
    }

    /** The child's top offset inside the given ancestor. */
    public static int computeViewOffset(View view, ViewGroup ancestor) {
        int offset = 0;
        View current = view;
        // Adds each view's top within its parent until the ancestor is reached. For example, a
        // view at top 40 inside a child at top 100 of the ancestor gives 140. If the ancestor is
        // never reached, the loop stops at the root.
        while (current != null && current != ancestor) {
            offset += current.getTop();
            if (!(current.getParent() instanceof View)) {
                break;
            }
            current = (View) current.getParent();
        }
        return offset;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) appContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // isConnected is false for a network that is still connecting.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) appContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only when the active network is Wi-Fi; on mobile data the result is false even with
        // Wi-Fi switched on.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getWifiSsid() {
        WifiManager manager = (WifiManager) appContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        // The SSID text comes back as the platform gives it, which can include surrounding double
        // quotes; there is null only when no manager or connection info is available.
        return info == null ? null : info.getSSID();
    }

    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces != null && interfaces.hasMoreElements(); ) {
                for (InetAddress address : Collections.list(interfaces.nextElement().getInetAddresses())) {
                    // Returns the first non-loopback IPv4 address in interface order. IPv6
                    // addresses are skipped, so a network that only has IPv6 gives null.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            android.util.Log.w("FormatUtils", "no local address", e);
        }
        return null;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        // The check ignores letter case, so a model that already starts with the maker's name is
        // returned alone rather than doubled; otherwise the result is the maker and the model.
        if (model.toLowerCase(Locale.US).startsWith(manufacturer.toLowerCase(Locale.US))) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /** The package of the store that installed the app, or "" when unknown (e.g. sideloaded). */
    public static String getInstaller() {
        String installer = appContext().getPackageManager().getInstallerPackageName(appContext().getPackageName());
        return installer == null ? "" : installer;
    }

    public static boolean isAppInForeground() {
        ActivityManager manager = (ActivityManager) appContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = appContext().getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a foreground process whose name equals the package name counts, which is the
            // app's main process.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isScreenInteractive() {
        PowerManager manager = (PowerManager) appContext().getSystemService(Context.POWER_SERVICE);
        return manager != null && manager.isInteractive();
    }

    public static boolean hasPermission(String permission) {
        // When no IPC call is in progress, this checks the app itself.
        return appContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasFingerprint(Context context) {
        // Checks only for the hardware feature, not for enrolled fingerprints.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    /** Play services are there when their package is installed. */
    public static boolean isGooglePlayAvailable(Context context) {
        try {
            // Checks only that the package is installed, not its version or whether it is enabled.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The features behind this switch need Play services on the device. */
    public static boolean isFeatureEnabled() {
        return isGooglePlayAvailable(appContext());
    }

    public static boolean areNotificationsEnabled() {
        // Reads the app-level switch only; a single blocked channel does not change the result.
        return NotificationManagerCompat.from(appContext()).areNotificationsEnabled();
    }

    public static boolean areNotificationsEnabled2() {
        return areNotificationsEnabled();
    }

    public static boolean areSystemNotificationsEnabled() {
        return areNotificationsEnabled();
    }

    public static void vibratePattern(long[] pattern) {
        Vibrator vibrator = (Vibrator) appContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A repeat index of -1 plays the pattern once. The pattern alternates off and on
                // durations in milliseconds, starting with a delay.
                vibrator.vibrate(android.os.VibrationEffect.createWaveform(pattern, -1));
            } else {
                vibrator.vibrate(pattern, -1);
            }
        }
    }

    public static void startServiceCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, the started service must call startForeground soon afterwards, for
            // example through startForegroundCompat, or the system stops it with an error.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /** Puts the service in the foreground with a silent notification on the named channel. */
    public static void startForegroundCompat(Service service, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created once, with its id as its visible name and low importance;
            // later calls reuse it.
            if (manager != null && manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW));
            }
        }
        Notification notification = new NotificationCompat.Builder(service, channelId)
                .setSmallIcon(service.getApplicationInfo().icon)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
        // The notification id comes from the channel id, so a given channel always gets the same
        // id and a later start replaces its notification.
        service.startForeground(channelId.hashCode() & 0xffff, notification);
    }

    // ---------------------------------------------------------------- navigation

    public static void openUrl(Context context, String url) {
        if (context == null || url == null || url.trim().isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        if (!(context instanceof Activity)) {
            // A context that is not an activity has no task to start the activity in, so a new
            // task is requested.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no installed app handles the address, the failure is logged and nothing is
            // shown to the user.
            android.util.Log.w("FormatUtils", "no app opens " + url, e);
        }
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the messenger app's page: the app names no recipient for it. */
    public static void openMessenger(Context context) {
        openUrl(context, "https://m.me/");
    }

    // ---------------------------------------------------------------- dialogs and toasts

    public static void showNoNetworkToast() {
        // Uses the application context, so the toast can be shown without an activity at hand.
        Toast.makeText(appContext(), appContext().getString(R.string.no_network_tips), Toast.LENGTH_SHORT).show();
    }

    public static AlertDialog showAlertDialog(Context context, String title, String message, String button) {
        // A null context or a finishing activity gives no dialog and returns null, so callers must
        // check the result.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        // With a null listener, the button just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setPositiveButton(button, null);
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    public static AlertDialog showMessageDialog(Context context, String title, String message, String button) {
        return showAlertDialog(context, title, message, button);
    }

    /** An error dialog: title, message and the error's detail (e.g. a code) under it. */
    public static AlertDialog showDialog(Context context, String title, String message, String detail, boolean cancelable) {
        // The detail goes on its own line under the message; an empty or null detail leaves the
        // message alone.
        String text = detail == null || detail.isEmpty() ? message : message + LINE_SEPARATOR + detail;
        // With a null context no button label can be read, and showAlertDialog then returns null.
        AlertDialog dialog = showAlertDialog(context, title, text, context == null ? null : context.getString(R.string.dialog_ok));
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return dialog;
    }

    public static AlertDialog showErrorDialog(Context context, String title, String message, String detail, boolean cancelable) {
        return showDialog(context, title, message, detail, cancelable);
    }

    public static AlertDialog showSignInError(Context context, String code, String message, String title, String detail, boolean cancelable) {
        // The code is added in brackets, so message "Sign in failed" with code "401" gives "Sign
        // in failed (401)".
        String text = code == null || code.isEmpty() ? message : message + " (" + code + ")";
        return showDialog(context, title, text, detail, cancelable);
    }

    public static AlertDialog showDialogWithOptions(Context context, String title, String message, String positiveButton,
                                                    boolean positiveEnabled, boolean cancelable, String negativeButton,
                                                    DialogInterface.OnClickListener listener) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(positiveButton, listener);
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        if (negativeButton != null) {
            // Both buttons share one listener, which tells them apart by its which argument; a
            // null negativeButton leaves that button out.
            builder.setNegativeButton(negativeButton, listener);
        }
        AlertDialog dialog = builder.show();
        // getButton returns the button only after show, so its enabled state is set here, once the
        // dialog is up.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(positiveEnabled);
        return dialog;
    }
}
