/*
 * Helpers for a signed-in member's account profile: choosing and resolving which stored address,
 * home or business, is the preferred one, and deciding whether a tier notice should appear.
 * applyAddressType copies the chosen address and phone into the profile's current fields, while
 * resolveAddressType infers the type back from those fields when no preference was recorded.
 * shouldShowNotice combines session state from SessionCache with a per-member, per-tier boolean
 * kept in a private SharedPreferences file that setFlag writes, so the notice stops appearing once
 * that key is set.
 */
package com.Ralmemex.hyt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.Ralmemex.resources.HyattBaseApplication;
import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.restservice.model.MyAccountInfo;
import com.Ralmemex.hyt.restservice.model.account.PreferAddress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AccountUtils {

    /**
     * Tier codes, in upper case, for which shouldShowNotice can return true; the account's tier is
     * upper-cased before it is looked up here.
     */
    public final static String[] supportedCodes = new String[]{"DISV", "EXPL", "GLOB", "LGLO"};

    /**
     * Treats null and empty as equal and otherwise compares ignoring case: (null, "") gives true,
     * ("abc", "ABC") true, (null, "x") false and ("", "x") false.
     */
    public static boolean equalsIgnoreCaseNullSafe(String str1, String str2) {
        if ((TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) ||
                (str1 == null ? str2 == null : str1.equalsIgnoreCase(str2))) {
            return true;
        }
        return false;
    }

    /**
     * Copies the address and phone for preference "HOME" or "BUSINESS" into the profile's current
     * address, primary address and telephone, and records the preference; any other value leaves
     * the profile unchanged.
     */
    public static void applyAddressType(MyAccountInfo accountInfo, String preference) {
        PreferAddress preferAddress = null;
        String preferredPhoneNum = null;
        switch (preference) {
            case "HOME":
                preferredPhoneNum = accountInfo.getHomeTelephone();
                preferAddress = accountInfo.getHomeAddress();
                break;
            case "BUSINESS":
                preferredPhoneNum = accountInfo.getBusinessTelephone();
                preferAddress = accountInfo.getBusinessAddress();
                break;
            default:
                // no matching address type: nothing to apply
                break;
        }

        // Without a stored address for the chosen type nothing is written, not even the
        // preference, so resolveAddressType keeps deciding from the old fields.
        if (preferAddress != null) {
            MyAccountInfo.Address address = new MyAccountInfo.Address();
            address.line1 = preferAddress.getLine1();
            address.line2 = preferAddress.getLine2();
            address.city = preferAddress.getCity();
            address.state = preferAddress.getState();
            address.zip = preferAddress.getZip();
            address.country = preferAddress.getCountry();
            // Stays null unless at least one primary line or the primary city is set, so
            // setPrimaryAddress below clears an earlier primary address when the new one has none.
            MyAccountInfo.PrimaryAddress primaryAddress = null;
            if (preferAddress.getPrimaryLine1() != null || preferAddress.getPrimaryLine2() != null || preferAddress.getPrimaryCity() != null) {
                primaryAddress = new MyAccountInfo.PrimaryAddress();
                primaryAddress.primaryLine1 = preferAddress.getPrimaryLine1();
                primaryAddress.primaryLine2 = preferAddress.getPrimaryLine2();
                primaryAddress.primaryCity = preferAddress.getPrimaryCity();
            }
            accountInfo.setAddress(address);
            accountInfo.setPrimaryAddress(primaryAddress);
            accountInfo.setTelephone(preferredPhoneNum);
            accountInfo.setPreferredAddress(preference);
        }
    }

    /**
     * Returns the recorded preference unchanged when one exists; otherwise returns "BUSINESS" only
     * if a business address exists, the current telephone matches the business telephone and all
     * nine address fields match it, and "HOME" in every other case.
     */
    public static String resolveAddressType(MyAccountInfo accountInfo) {
        String addressType = accountInfo.getPreferredAddress();

        // no address preference has been recorded for this profile: check if the
        // home address matches the business address
        if (TextUtils.isEmpty(addressType)) {
            MyAccountInfo.Address homeAddress = accountInfo.getAddress();
            MyAccountInfo.PrimaryAddress primaryAddress = accountInfo.getPrimaryAddress();
            // Replacing a missing address with a new empty object lets the comparisons below run;
            // its null fields match business fields that are null or empty.
            if (homeAddress == null) {
                homeAddress = new MyAccountInfo.Address();
            }

            if (primaryAddress == null) {
                primaryAddress = new MyAccountInfo.PrimaryAddress();
            }


            if (accountInfo.getBusinessAddress() != null) {
                if (equalsIgnoreCaseNullSafe(accountInfo.getTelephone(), accountInfo.getBusinessTelephone())) {
                    PreferAddress bizAddress = accountInfo.getBusinessAddress();
                    // For example, line1 "a" against "A" still matches, but a differing zip alone
                    // is enough to give "HOME".
                    if (equalsIgnoreCaseNullSafe(homeAddress.line1, bizAddress.getLine1()) &&
                            equalsIgnoreCaseNullSafe(homeAddress.line2, bizAddress.getLine2()) &&
                            equalsIgnoreCaseNullSafe(homeAddress.country, bizAddress.getCountry()) &&
                            equalsIgnoreCaseNullSafe(homeAddress.city, bizAddress.getCity()) &&
                            equalsIgnoreCaseNullSafe(homeAddress.state, bizAddress.getState()) &&
                            equalsIgnoreCaseNullSafe(homeAddress.zip, bizAddress.getZip()) &&
                            equalsIgnoreCaseNullSafe(primaryAddress.primaryLine1, bizAddress.getPrimaryLine1()) &&
                            equalsIgnoreCaseNullSafe(primaryAddress.primaryLine2, bizAddress.getPrimaryLine2()) &&
                            equalsIgnoreCaseNullSafe(primaryAddress.primaryCity, bizAddress.getPrimaryCity())) {
                        addressType = "BUSINESS";
                    } else {
                        addressType = "HOME";
                    }
                } else {
                    addressType = "HOME";
                }
            } else {
                addressType = "HOME";
            }
        }

        return addressType;
    }


    // Whether the notice is shown -------------------------------------------------

    private static boolean isFlagSet(String flag) {
        // Reads from the private "ACCOUNT_PREF_NAME" preference file; a key never written reads as
        // false.
        SharedPreferences sharedPreferences = HyattBaseApplication.getAppContext()
                .getSharedPreferences("ACCOUNT_PREF_NAME", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(flag, false);
    }

    public static void setFlag(String flag) {
        if (TextUtils.isEmpty(flag)) {
            return;
        }

        // Stores true under the key with apply(), which updates the in-memory preferences at once
        // and writes to disk in the background; nothing here clears a key again.
        HyattBaseApplication.getAppContext()
                .getSharedPreferences("ACCOUNT_PREF_NAME", Context.MODE_PRIVATE)
                .edit()
                .putBoolean(flag, true)
                .apply();
    }

    /**
     * Returns true only when every gate passes: a logged-in session, a profile with member number
     * and tier, no stored flag for that pair, a supported tier, a parsed qualification date that
     * is not March 1, and that date lying between now and maxDays earlier.
     */
    public static boolean shouldShowNotice(MyAccountInfo accountInfo) {
        if (!SessionCache.getInstance().isLoggedIn() ||
                accountInfo == null ||
                TextUtils.isEmpty(accountInfo.getGpNumber()) ||
                TextUtils.isEmpty(accountInfo.getTier())) {
            return false;
        }

        // Key is "<gpNumber>_<tier>", for example "123_EXPL"; setFlag with the same key stops the
        // notice for that member and tier, while a new tier gets a fresh key.
        String flagCode = String.format("%s_%s", accountInfo.getGpNumber(), accountInfo.getTier());
        if (isFlagSet(flagCode)) {
            return false;
        }

        List<String> codes = new ArrayList<>(Arrays.asList(supportedCodes));
        // Upper-casing only affects this lookup, so "expl" counts as supported, while the flag key
        // above keeps the tier as given.
        if (!codes.contains(accountInfo.getTier().toUpperCase())) {
            return false;
        }

        // A null result from the date parse turns the notice off rather than failing.
        Date registrationDate = FormatUtils.parseIsoDateNullable(accountInfo.getTierQualificationDate());
        if (registrationDate == null) {
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(registrationDate);
        long registrationTimeInMillis = calendar.getTimeInMillis();

        // Calendar.MONTH counts from 0, so adding 1 makes 3 mean March; a qualification date on
        // March 1 of any year, in the device's time zone, never shows the notice.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (month == 3 && day == 1) {
            return false;
        }

        Calendar todayCalendar = Calendar.getInstance(TimeZone.getDefault());
        long todayTimeInMills = todayCalendar.getTimeInMillis();
        // Positive when the qualification date is in the past; a future date gives a negative
        // difference and fails the check below.
        long diff = todayTimeInMills - registrationTimeInMillis;

        String updateAlertDay = SessionCache.getInstance().getUpdateAlertDay();
        // Default window of 14 days, replaced by the session's update-alert value when it is set
        // and parses as an integer; a non-numeric value keeps 14.
        int maxDays = 14;
        try {
            if (!TextUtils.isEmpty(updateAlertDay)) {
                maxDays = Integer.parseInt(updateAlertDay);
            }
        } catch (NumberFormatException e) {
            // Use default max days
        }
        // The L suffix makes the multiplication long, so large day counts don't overflow int; with
        // 14 days the limit is 1,209,600,000 ms, so a date 10 days old (864,000,000 ms) gives true
        // and one 15 days old gives false.
        return diff >= 0 && diff <= maxDays * 86400000L;
    }

}
