/*
 * Fills a search-request parameter map with values taken from a hotel search body, a reservation,
 * the last known location and the signed-in account. Each add method returns without change when
 * the map, or the model it reads, is null, and puts values under fixed keys such as "date_checkin"
 * or "gp_number", overwriting any earlier value with the same key.
 */
package com.Ralmemex.hyt.utils;

import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.Ralmemex.hyt.appstate.LocaleManager;
import com.Ralmemex.hyt.appstate.LocationHelper;
import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.restservice.model.MyAccountInfo;
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody;
import com.lanrivo.v4.models.reservation.ReservationInfo;

import java.util.Map;

public class SearchParams {
    public static String toSlashDate(String in) {
        // Replaces every hyphen with a slash, so "YYYY-MM-DD" text becomes "YYYY/MM/DD"; null or
        // empty input gives "" rather than null.
        return (TextUtils.isEmpty(in)) ? "" : in.replace("-", "/");
    }

    public static String currentLocation() {
        String latlong = "";
        Location location = LocationHelper.getLastLocation();
        if (location != null) {
            // Formats as "latitude,longitude" with default double printing; with no last known
            // location the result is "".
            latlong = location.getLatitude() + "," + location.getLongitude();
        }
        return latlong;
    }

    public static void addFindHotelDates(Map<String, Object> params, FindHotelReqBody model) {
        if (params == null || model == null) {
            return;
        }
        // Both date entries are always written, as "" when the model's date is null or empty.
        putDates(params, model.checkinDate, model.checkoutDate);
    }

    public static void addSearchTerm(Map<String, Object> params, FindHotelReqBody model) {
        if (params == null || model == null) {
            return;
        }
        // Puts the raw location text of the search body, which may be null, as the search term.
        params.put("endeca_search_term", model.location);
    }

    public static void addReservationDates(@Nullable Map<String, Object> params, @Nullable ReservationInfo model) {
        if (params == null || model == null) {
            return;
        }
        putDates(params, model.getCheckinDate(), model.getCheckoutDate());
    }

    public static void putDates(Map<String, Object> params, String checkin, String checkout) {
        if (params == null) {
            return;
        }
        params.put("date_checkin", toSlashDate(checkin));
        params.put("date_checkout", toSlashDate(checkout));
    }

    public static void addLoyaltyParams(Map<String,Object> params) {
        if (params == null) {
            return;
        }
        MyAccountInfo account = SessionCache.getInstance().getAccountInfo();
        // Location and language are written for every caller, signed in or not.
        params.put("location_id", currentLocation());
        params.put("language_id", LocaleManager.getCurrentLanguageTag());

        // Member fields are added only with a logged-in session and a cached account; otherwise
        // any earlier gp_number, gp_level or chase_status in the map stays as it was.
        if (SessionCache.getInstance().isLoggedIn() && account != null) {
            params.put("gp_number", account.getGpNumber());
            params.put("gp_level", account.getTier());
            params.put("chase_status", account.isChaseCardStatus());
            }
    }

    public static void addTravelerParams(Map<String, Object> params, FindHotelReqBody bodyModel) {
        if (params == null || bodyModel == null) {
            return;
        }
        // childrenAges must be non-null and numAdults a decimal integer string, or this method
        // throws; for "2" adults and one child age, number_of_travelers is 3.
        int nChildren = bodyModel.childrenAges.size();
        int nAdults = Integer.valueOf(bodyModel.numAdults);
        params.put("number_of_travelers", nAdults + nChildren);
        params.put("special_offer_id", bodyModel.specialOffer);
        params.put("accessible_rooms", bodyModel.ada);
        params.put("show_gp_points", bodyModel.showGpPoints);
        params.put("number_of_rooms", bodyModel.numRooms);
    }

    public static void addSpiritCode(Map<String, Object> params, String spiritCode) {
        if (params == null) {
            return;
        }
        params.put("spirit_code", spiritCode);
    }
}
