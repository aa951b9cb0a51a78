/*
 * Maps server error codes to localized messages, matching codes regardless of letter case and
 * reading string resources at call time. getErrorMessage covers six codes, with the unknown-error
 * string as default; getEmptyStateMessage covers two and otherwise returns an empty string.
 */
package com.Ralmemex.hyt.restservice;

import com.Ralmemex.resources.HyattBaseApplication;
import com.Ralmemex.resources.StringIds2;

public class NetworkErrorMessages {

    /**
     * errorCode must be non-null; getErrorText only calls this with a non-empty code. Example:
     * "hotel_sold_out" yields the sold-out message, and "FOO" the unknown-error string.
     */
    public static String getErrorMessage(String errorCode) {
        String errorMsg = HyattBaseApplication.getContextWrapper().getString(StringIds2.network_err_unknown);

        if (errorCode.equalsIgnoreCase("SERVICE_DOWN")) {
            errorMsg = HyattBaseApplication.getContextWrapper().getString(StringIds2.network_err_service_down);
        } else if (errorCode.equalsIgnoreCase("HYATT_API_UNAVAILABLE")) {
            errorMsg = HyattBaseApplication.getContextWrapper().getString(StringIds2.outage_error_msg);
        } else if (errorCode.equalsIgnoreCase("NETWORK_DOWN")) {
            errorMsg = HyattBaseApplication.getContextWrapper().getString(StringIds2.network_err_down);
        } else if (errorCode.equalsIgnoreCase("GLOBAL_APP_UNAVAILABLE")) {
            errorMsg = HyattBaseApplication.getContextWrapper().getString(StringIds2.network_err_under_maintenance);
        } else if (errorCode.equalsIgnoreCase("DUPLICATE_LIMIT_EXCEEDED")) {
            errorMsg = HyattBaseApplication.getContextWrapper().getString(StringIds2.network_err_item_request_limit_reached);
        } else if (errorCode.equalsIgnoreCase("HOTEL_SOLD_OUT")) {
            errorMsg = HyattBaseApplication.getContextWrapper().getString(StringIds2.network_err_hotel_sold_out_msg);
        }
        return errorMsg;
    }

    /**
     * An empty result means there is no dedicated empty-state text for that code.
     */
    public static String getEmptyStateMessage(String errorCode){
        if(errorCode.equalsIgnoreCase("HOTEL_SOLD_OUT")){
            return HyattBaseApplication.getContextWrapper().getString(StringIds2.no_results);
        }else if(errorCode.equalsIgnoreCase("HYATT_API_UNAVAILABLE")){
            return HyattBaseApplication.getContextWrapper().getString(StringIds2.network_err_api_outage);
        }

        return "";
    }
}
