/*
 * Handles check-in/check-out service errors: maps the error code of a HyattError with status code
 * 493 to localized dialog text, shows a HytDialog with that text, and then asks MyStaysUtils to
 * refresh stays through the given ServiceFactory. It also cancels pending Volley requests by tag
 * through the application's default request queue.
 */
package com.Ralmemex.hyt.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Ralmemex.resources.HyattBaseApplication;
import com.Ralmemex.resources.StringIds2;
import com.Ralmemex.hyt.restservice.HyattError;
import com.lanrivo.v4.widgets.HytDialog;

public class CicoErrorHelper {

	/**
	 * Cancels the requests tagged with the message (the screen's name); it does nothing when no queue exists.
	 */
	public static void logMessage(String detailMessage) {
		// cancelAll(Object) matches requests whose tag equals this string, so callers must have
		// tagged their requests with the same value.
		com.android.volley.RequestQueue requestQueue = HyattBaseApplication.getRequestQueueManager().getDefaultRequestQueue();
		if (requestQueue != null) {
			requestQueue.cancelAll(detailMessage);
		}
	}

	/**
	 * Shows a dialog if the HyattError received from the service contains a CI/CO Error. Also refreshes the
	 * stays data when the dialog is shown.
	 *
     * @param error: {@link HyattError}
	 *
	 * @param context: {@link Context}
	 * @return true if a dialog is successfully shown or false
	 */
    public static boolean showCicoErrorDialog(final HyattError error, final Context context, @NonNull final ServiceFactory serviceFactory) {
        // Any other status code, a null error or a blank error code returns false without showing
        // anything.
        if (error != null && 493 == error.statusCode) {
            if (!TextUtils.isEmpty(error.errorCode)) {
                String message = null;
                String messageTitle = null;
                // Codes match ignoring case; the first two set only a message, leaving the dialog
                // title null, and the rest set both title and message.
                if (error.errorCode.equalsIgnoreCase("CHECKED_IN_ERROR")) {
                    message = context.getString(StringIds2.cico_checked_in_error_message);
                } else if (error.errorCode.equalsIgnoreCase("CHECKED_OUT_ERROR")) {
                    message = context.getString(StringIds2.cico_checked_out_error_message);
                } else if (error.errorCode.equalsIgnoreCase("GENERAL_CICO_ERROR")) {
                    message = context.getString(StringIds2.general_cico_error_message);
                    messageTitle = context.getString(StringIds2.general_cico_error_title);
                } else if (error.errorCode.equalsIgnoreCase("ALREADY_CHECKED_IN")) {
                    message = context.getString(StringIds2.cico_already_checked_in_message);
                    messageTitle = context.getString(StringIds2.cico_check_in_complete_title);
                } else if (error.errorCode.equalsIgnoreCase("NOT_DUE_IN_YET")) {
                    message = context.getString(StringIds2.cico_not_due_in_yet);
                    messageTitle = context.getString(StringIds2.general_cico_error_title);
                } else if (error.errorCode.equalsIgnoreCase("NOT_DUE_OUT_YET")) {
                    message = context.getString(StringIds2.cico_not_due_out_yet);
                    messageTitle = context.getString(StringIds2.general_cico_error_title);
                } else if (error.errorCode.equalsIgnoreCase("ALRAEDY_CHECKED_OUT")) {
                    message = context.getString(StringIds2.cico_already_checked_out_message);
                    messageTitle = context.getString(StringIds2.cico_checkout_complete_title);
                }

                // An unrecognized code leaves the message null, so the method returns false and
                // the stays are not refreshed.
                if (!TextUtils.isEmpty(message)) {
                    // show error dialog
                    HytDialog alertDialog = new HytDialog(context, messageTitle, message, context.getString(StringIds2.dialog_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, null, null);
                    alertDialog.configureError(true, error.detailMessage);
                    // The stays refresh runs right after show() in this same call, not from the OK
                    // listener, which only dismisses the dialog; no second button is passed.
                    alertDialog.show();

                    // refresh stays
                    MyStaysUtils.refreshStays(serviceFactory);

                    return true;
                }
            }
        }

	    return false;
    }
}
