/*
 * Adapts Volley's success and error callbacks into a contract that subclasses fill in: onStart,
 * then either onSuccess with the parsed body or handleError with an error object built from the
 * failed response. BaseRequest registers one handler as both listeners and stores the request URL
 * here; that URL later appears in error logs and dialog details. On failure the handler parses the
 * JSON error body and keeps it only for a few status codes. It then lets the subclass handle the
 * error, clears session credentials on a 401 while logged out, and shows a dialog or toast if the
 * subclass declines. The static helpers turn an error into user-facing text.
 */
package com.Ralmemex.hyt.restservice;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.Ralmemex.resources.HyattBaseApplication;
import com.Ralmemex.resources.StringIds2;
import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.businesslogic.GlobalAlertDialogUtils;
import com.Ralmemex.hyt.dialog.ErrorDialog;
import com.Ralmemex.hyt.utils.FormatUtils;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lanrivo.v4.logging.DeviceLoggingService;

import m.a.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiResponseHandler<T> implements Response.Listener<T>, Response.ErrorListener {

    /**
     * Starts empty, so error details read "URL: " with nothing after it until BaseRequest's
     * constructor calls setUrl.
     */
    private String url = "";

    public abstract void onStart();

    public abstract void onFinish();

    /**
     * Receives the filtered error, which may be null; returning true suppresses the fallback
     * dialog or toast in onErrorResponse.
     */
    public abstract boolean handleError(HyattError error);

    public abstract void onSuccess(T response);

    /**
     * Runs after handleError on every failure. Only a 401 while SessionCache reports no login does
     * anything: it clears the manager's base URL, so getBaseUrl falls back to the session id, and
     * wipes stored credentials. A 401 while logged in changes nothing here.
     */
    private void handleUnauthorized(NetworkResponse response) {
        if (response != null) {
            if (response.statusCode == 401) {
                if (!SessionCache.getInstance().isLoggedIn()) {
                    RequestQueueManager.getInstance().setBaseUrl(null);
                    SessionCache.getInstance().clearSessionCredentials();
                }
            }
        }
    }


    /**
     * Returns null when there is no response or no body. The body is decoded with the platform
     * default charset and read as a JSON object; absent or JSON-null keys leave the matching field
     * unset. Any JSONException discards the parsed fields and yields an error carrying only the
     * status code; this includes a non-boolean show_contact_us or a body that is not an object.
     */
    private HyattError parseCustomError(NetworkResponse response) {
        HyattError errorResponse = null;

        if (response == null) {
            return errorResponse;
        }

        if (response != null && response.data != null) {
            String jsonString = new String(response.data);
            a_2.a("[getCustomError] URL: " + url + ", ERROR:" + jsonString);
            try {
                HyattError customError = new HyattError();
                JSONObject data = new JSONObject(jsonString);
                if (!data.isNull("error_code")) {
                    customError.errorCode = data.getString("error_code");
                }

                if (!data.isNull("message")) {
                    customError.message = data.getString("message");
                }

                if (!data.isNull("error_message")) {
                    customError.errorMessage = data.getString("error_message");
                }

                if (!data.isNull("additionalInformation")) {
                    customError.additionalInformation = data.getString("additionalInformation");
                }

                if (!data.isNull("show_contact_us")) {
                    customError.showContactUs = data.getBoolean("show_contact_us");
                }

                if (!data.isNull("title")) {
                    customError.title = data.getString("title");
                }

                errorResponse = new HyattError();
                errorResponse.errorCode = customError.errorCode;
                errorResponse.message = customError.message;
                errorResponse.errorMessage = customError.errorMessage;
                errorResponse.additionalInformation = customError.additionalInformation;
                errorResponse.showContactUs = customError.showContactUs;
                errorResponse.statusCode = response.statusCode;
                errorResponse.title = customError.title;
                // Status 0 overrides whatever error_code the body held with NO_CONNECTION.
                if (response.statusCode == 0) {
                    errorResponse.errorCode = "NO_CONNECTION";
                }

            } catch (JSONException e) {
                errorResponse = new HyattError();
                errorResponse.statusCode = response.statusCode;
                e.printStackTrace();
            }

        }

        return errorResponse;
    }


    /**
     * Picks the first non-empty of message, errorMessage, then the text mapped from errorCode,
     * else the unknown-error string; a SERVICE_DOWN code in any letter case overrides all of
     * these. Example: message "Sold out" with errorCode "service_down" yields the service-down
     * string, not "Sold out".
     */
    public static String getErrorText(HyattError error) {
        String errorMessage;
        if (error != null) {
            if (!TextUtils.isEmpty(error.message)) {
                errorMessage = error.message;
            } else if (!TextUtils.isEmpty(error.errorMessage)) {
                errorMessage = error.errorMessage;
            } else if (!TextUtils.isEmpty(error.errorCode)) {
                errorMessage = NetworkErrorMessages.getErrorMessage(error.errorCode);
            } else {
                errorMessage = HyattBaseApplication.getContextWrapper().getString(StringIds2.network_err_unknown);
            }

            if (!TextUtils.isEmpty(error.errorCode) &&
                    "SERVICE_DOWN".equalsIgnoreCase(error.errorCode)) {
                errorMessage = HyattBaseApplication.getContextWrapper().getString(StringIds2.network_err_service_down);

            }
        } else {
            errorMessage = HyattBaseApplication.getContextWrapper().getString(StringIds2.network_err_unknown);
        }

        return errorMessage;
    }


    /**
     * Used when Volley reports NoConnectionError; status 0 routes the fallback in onErrorResponse
     * to the no-network toast instead of a dialog.
     */
    private HyattError createNoNetworkError() {
        HyattError noNetworkError = new HyattError();
        noNetworkError.message = HyattBaseApplication.getContextWrapper().getString(StringIds2.no_network_tips);
        noNetworkError.statusCode = 0;
        noNetworkError.errorCode = "NO_CONNECTION";
        return noNetworkError;
    }

    /**
     * Renders a response for error details. The body is decoded with the charset named in its
     * headers, and a decoding failure leaves data empty rather than failing the call. For requests
     * built on BaseRequest, the auth headers arrive here already masked by its parseNetworkError.
     */
    public static String describeResponse(NetworkResponse response) {
        if (response == null) {
            return "";
        }

        String responseText = "";
        if (response.data != null) {
            try {
                responseText = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "NetworkResponse{" +
                "statusCode=" + response.statusCode +
                ", data=" + responseText +
                ", headers=" + response.headers +
                ", notModified=" + response.notModified +
                ", networkTimeMs=" + response.networkTimeMs +
                '}';
    }

    /**
     * Used for Volley's TimeoutError. Its status 493 is not 0, so an unhandled timeout without a
     * response reaches the generic unknown-error dialog rather than the toast.
     */
    private HyattError createTimeoutError() {
        HyattError timeoutError = new HyattError();
        timeoutError.message = HyattBaseApplication.getContextWrapper().getString(StringIds2.network_err_timeout);
        timeoutError.statusCode = 493;

        return timeoutError;
    }

    private void showFailureDialog(HyattError error) {
        String errorText = getErrorText(error);
        showDialog(errorText, error.urlAndResponse);
    }

    /**
     * Exact, case-sensitive match against five outage codes, unlike NetworkErrorMessages, which
     * ignores case; "service_down" and null both return false here.
     */
    public static boolean isServiceUnavailableCode(String errorCode) {
        return errorCode != null &&
                (errorCode.equals("SERVICE_DOWN") ||
                errorCode.equals("HYATT_API_UNAVAILABLE") ||
                errorCode.equals("NETWORK_DOWN") ||
                errorCode.equals("GLOBAL_APP_UNAVAILABLE") ||
                errorCode.equals("DUPLICATE_LIMIT_EXCEEDED"));
    }

    /**
     * onStart and onSuccess run in order. Any exception from onSuccess is printed and logged with
     * its stack trace at ERROR level, then swallowed so it never reaches Volley. onFinish is not
     * called here; RequestQueueManager calls it at enqueue time.
     */
    @Override
    public void onResponse(T response) {
        onStart();
        try {
            onSuccess(response);
        } catch (Exception e) {
            e.printStackTrace();
            String stackTrace = FormatUtils.stackTraceToString(e);
            DeviceLoggingService.logMessage(stackTrace, "ERROR");
        }
    }

    /**
     * Example: a 404 whose body is {"message":"x"} parses to an error, which is then dropped
     * because 404 is not kept. handleError therefore gets null and, if it returns false, the
     * generic dialog appears. A NullPointerException anywhere in these steps ends handling with
     * only the stack trace printed.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse response = error.networkResponse;

        onStart();
        // Parsed before filtering; customError keeps the unfiltered result for the 493 branch
        // below.
        HyattError customError = parseCustomError(response);
        try {
            HyattError networkError = customError;
            if (networkError != null) {
                // Only statuses 493, 401, 500, 0 and 426 keep the server's parsed error. Any other
                // code, or a missing response, passes null onward unless a connection or timeout
                // error replaces it next.
                if (response == null ||
                        (response.statusCode != 493 && response.statusCode != 401 && response.statusCode != 500 && response.statusCode != 0 && response.statusCode != 426)) {
                    networkError = null;
                }
            }

            // These type checks run after the status filter, so a no-connection or timeout error
            // always replaces the parsed one.
            if (error instanceof NoConnectionError) {
                networkError = createNoNetworkError();
            }

            if (error instanceof TimeoutError) {
                networkError = createTimeoutError();
            }

            if (networkError != null) {
                networkError.urlAndResponse = buildErrorDetails(response);
            }

            boolean handled = false;
            // A 426 bypasses handleError entirely and shows an ErrorDialog with the parsed message
            // and details.
            if (response != null && response.statusCode == 426) {
                new ErrorDialog(HyattBaseApplication.getAppContext())
                        .show(networkError.message, networkError.urlAndResponse);
                handled = true;
            } else {
                handled = handleError(networkError);
            }

            // Runs whether or not the subclass handled the error.
            handleUnauthorized(response);
            if (!handled) {
                // Uses customError, the unfiltered parse, and tests the response's own code rather
                // than networkError's.
                if (response != null && response.statusCode == 493) {
                    showFailureDialog(customError);
                } else if (networkError == null || networkError.statusCode != 0) {
                    showDialog(HyattBaseApplication.getContextWrapper().getString(StringIds2.network_err_unknown), "");
                } else {
                    FormatUtils.showNoNetworkToast();
                }
            }
        } catch (NullPointerException ex) {
            error.printStackTrace();
        }
    }

    public String getUrl() {
        return url;
    }


    public String buildErrorDetails(NetworkResponse response) {
        String errorDetails;
        if (response != null) {
            errorDetails = "URL: " + getUrl() + ", " + describeResponse(response);
        } else {
            errorDetails = "URL: " + getUrl();
        }

        return errorDetails;
    }

    /**
     * An empty or null message falls back to the unknown-error string. The alert has an empty
     * title, one OK button that only dismisses, no second button, and carries errorDetails as its
     * error info. It is posted through GlobalAlertDialogUtils instead of being shown on a given
     * screen.
     */
    public void showDialog(String message, String errorDetails) {
        String dialogText = HyattBaseApplication.getContextWrapper().getString(StringIds2.network_err_unknown);

        if (!TextUtils.isEmpty(message)) {
            dialogText = message;
        }

        GlobalAlertDialogUtils.GlobalAlertDialogData data = new GlobalAlertDialogUtils.GlobalAlertDialogData("", dialogText,
                HyattBaseApplication.getContextWrapper().getString(StringIds2.dialog_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }, "", null);

        data.withErrorInfo(true, errorDetails);

        GlobalAlertDialogUtils.sendGlobalAlert(data);
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
