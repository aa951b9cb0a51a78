/*
 * Static helpers for hotel search results. They convert room rates into the user's selected
 * currency and serialise the search request without its location. They also launch the hotel info
 * and rooms-and-rates screens and classify result statuses. isHidden combines the status checks: a
 * result is hidden when it is null, unavailable (status "4") or future-bookable (status "5" with a
 * later bookable date). It is also hidden when it has no room rate and is neither confidential nor
 * an SLH timeout.
 */
package com.Ralmemex.hyt.businesslogic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.ExchangeRateRepository;
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody;
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelResult;
import com.Ralmemex.hyt.restservice.model.findhotel.RoomRates;
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomRateResponse;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.lanrivo.v4.activities.HotelInfoActivityV4;
import com.lanrivo.v4.activities.RoomsRatesActivityV4;
import com.lanrivo.v4.models.reservation.ReservationV4Item;

import java.util.ArrayList;

public class HotelResultFilters {
    public static int defaultIndex = -1;

    /**
     * Returns null for null or empty input. Otherwise it returns one FindHotelResult copy per
     * input, in input order. The conversion below writes into the input result's roomRate object;
     * whether the copy sees that change depends on what the copy constructor copies.
     */
    public static ArrayList<FindHotelResult> convertRoomRatesToCurrency(ArrayList<FindHotelResult> results, CurrencyRepository currencyRepo, ExchangeRateRepository exchangeRateRepo) {
        if (results != null && results.size() > 0) {
            ArrayList<FindHotelResult> resultRates = new ArrayList<>(results.size());

            for (FindHotelResult res : results){

                FindHotelResult newRes = new FindHotelResult(res);
                resultRates.add(newRes);

                RoomRates hotelRoomRates = res.hotelCurrencyRoomRate;
                RoomRates roomRates = res.roomRate;

                // Both the hotel-currency rate (the source) and the displayed rate (the target)
                // must exist, or the result is left as it was copied.
                if (hotelRoomRates != null && roomRates != null) {
                    // When the hotel already prices in the selected currency, the displayed rate
                    // is kept unchanged and no conversion is attempted.
                    if (!currencyRepo.matchesSelectedCurrency(hotelRoomRates.currencyCode)) {
                        try {
                            // A rate that Double.valueOf cannot parse throws here; roomRates.rate
                            // then keeps its old value, and its currency code with it.
                            double unitRate = Double.valueOf(hotelRoomRates.rate);
                            // Converts from the hotel's currency into the selected one. The double
                            // is stored back as its String.valueOf text, so 96.5 becomes "96.5",
                            // and the currency code is switched to match.
                            double convertedRate = exchangeRateRepo.convertCurrency(unitRate, hotelRoomRates.currencyCode, currencyRepo.getSelectedCurrencyCode());
                            roomRates.rate = String.valueOf(convertedRate);
                            roomRates.currencyCode = currencyRepo.getSelectedCurrencyCode();
                        } catch (Exception ex) {
                            //do nothing
                        }
                    }
                }
            }

            return resultRates;
        }

        return null;
    }

    public static JsonObject toJsonWithoutLocation(@NonNull FindHotelReqBody body) {
        JsonObject jsonObject = (JsonObject) new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .disableHtmlEscaping()
                .create()
                .toJsonTree(body);
        jsonObject.remove("location");
        jsonObject.addProperty("show_gp_points", true);
        return jsonObject;
    }

    public static void openHotelInfo(String selectedDateCode, Context context, FindHotelReqBody findHotelReqBody, RoomRates roomRates) {
        context.startActivity(
                HotelInfoActivityV4.createIntent(context, selectedDateCode, true, "", findHotelReqBody, roomRates)
        );
    }

    /**
     * RoomsRatesActivityV4 reads these bundle keys. selectedDateCode travels under "spiritCode".
     * The two modify extras are added only when modify is true, so modifyReservation is ignored
     * otherwise.
     */
    public static void openRoomRates(String selectedDateCode, Context context, FindHotelReqBody findHotelReqBody, RoomRateResponse roomRateResponse, boolean modify, ReservationV4Item modifyReservation) {
        Intent intent = new Intent(context, RoomsRatesActivityV4.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable("find_request_data", findHotelReqBody);
        bundle.putSerializable("get_rates_data", roomRateResponse);
        bundle.putString("spiritCode", selectedDateCode);
        if (modify) {
            bundle.putBoolean("modify_date_and_details", true);
            bundle.putSerializable("modify_with_reservation", modifyReservation);
        }
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    public static boolean isFutureBookable(FindHotelResult findHotelResult) {
        // status "5" whose bookable date lies after the check-in date
        if (findHotelResult == null) {
            return false;
        }
        // A null or empty status becomes "0", so it can never match "5".
        String status = TextUtils.isEmpty(findHotelResult.status) ? "0" : findHotelResult.status;
        // The dates are compared as plain strings. This follows date order only when both use the
        // same fixed-width, year-first format. Equal dates do not count as future-bookable.
        return "5".equalsIgnoreCase(status) && !TextUtils.isEmpty(findHotelResult.hotelBookableDate) && !TextUtils.isEmpty(findHotelResult.checkinDate)
                && findHotelResult.hotelBookableDate.compareTo(findHotelResult.checkinDate) > 0;
    }

    /**
     * Outside a search, the status alone decides. During a search, both dates must also be
     * non-empty and the bookable date must sort after the check-in date.
     */
    public static boolean isPreconstructionBookable(String status, String bookableDate, String checkinDate, boolean isActionSearch) {

        if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("PRECONSTRUCTION_BOOKABLE")) {
            if (!isActionSearch) {
                return  true;
            } else { // the bookable date must lie after the check-in date
                return !TextUtils.isEmpty(bookableDate) && !TextUtils.isEmpty(checkinDate) &&
                        bookableDate.compareTo(checkinDate) > 0;
            }
        }

        return false;
    }

    /**
     * A null or empty status counts as fully bookable, so only an explicit different status
     * returns false.
     */
    public static boolean isFullyBookable(String status) {
        if (TextUtils.isEmpty(status)) {
            status = "FULLY_BOOKABLE";
        }
        return status.equalsIgnoreCase("FULLY_BOOKABLE");
    }

    /**
     * A null result, or one whose status is "4", counts as unavailable.
     * @param findHotelResult
     * @return boolean indicating whether or not the result is unavailable
     */
    public static boolean isUnavailable(FindHotelResult findHotelResult) {
        if (findHotelResult == null) {
            return true;
        }

        String status = TextUtils.isEmpty(findHotelResult.status) ? "0" : findHotelResult.status;
        return "4".equalsIgnoreCase(status);
    }

    public static boolean isNotBookable(String status) {
        // Case-insensitive. A null or empty status is not "not bookable".
        return (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("NOT_BOOKABLE"));
    }

    public static boolean isSlhTimedOut(FindHotelResult result) {
        if (result == null) {
            return false;
        }
        // Both conditions are needed: the brand must be SLH (case-insensitive, via
        // SpecialRequestsView) and hotelRatesStatus must be "SLH_TIMEOUT" in any case.
        return SpecialRequestsView.isSlhBrand(result.brandName) && "SLH_TIMEOUT".equalsIgnoreCase(result.hotelRatesStatus);
    }

    public static boolean isHidden(FindHotelResult result){
         if (result == null){
             return true;
         } else{
            // Example: a non-confidential result with a null roomRate that is not an SLH timeout
            // is hidden. The same result marked confidential stays visible unless its status is
            // "4" or it is future-bookable.
            return ((!result.confidential && result.roomRate == null && !isSlhTimedOut(result)) || (isUnavailable(result)) || (isFutureBookable(result)));
         }
    }
}
