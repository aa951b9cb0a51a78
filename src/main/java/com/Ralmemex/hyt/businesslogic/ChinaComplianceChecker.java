/*
 * Decides whether the user may continue and reports it through a ComplianceCallback rather than a
 * return value. Without Google Play it reports false. With no cached profile, or a country code
 * other than "CHN", it reports true. For a "CHN" profile it asks ConnectivityChecker. If that call
 * returns true, the result comes later: onWaiting is called now, and the listener later calls
 * onFinished and then onResult. If it returns false, the user may continue at once.
 */
package com.Ralmemex.hyt.businesslogic;

import android.content.Context;

import com.Ralmemex.resources.HyattBaseApplication;
import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.restservice.ConnectivityChecker;
import com.Ralmemex.hyt.restservice.model.HyattContactInfo;
import com.Ralmemex.hyt.utils.FormatUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ChinaComplianceChecker {
    /**
     * A null callback makes the whole check a no-op, since there would be nowhere to report the
     * result.
     */
    public static void checkRegistrationStatus(final ComplianceCallback callback) {
        if (callback == null) {
            return;
        }

        Context context = HyattBaseApplication.getAppContext();

        if (!FormatUtils.isGooglePlayAvailable(context)) {
            callback.onResult(false);
            return;
        }
        HyattContactInfo profile = SessionCache.cachedInfo;
        if (profile != null) {
            String countryCode = profile.getCountryCode();

            if ("CHN".equalsIgnoreCase(countryCode)) {
                // The boolean return is what separates the two outcomes. True means the answer
                // arrives through one of the two listeners below. False leads straight to
                // onResult(true).
                if (ConnectivityChecker.checkConnectivity(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onFinished();
                        // Only the exact body "204" lets the user continue. Any other body, for
                        // example "200", reports false.
                        if (response.equals("204")) {
                            callback.onResult(true);
                        } else {
                            callback.onResult(false);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On both listener paths onFinished comes before onResult, so the caller
                        // can leave its waiting state before acting on the result.
                        callback.onFinished();
                        callback.onResult(false);
                    }
                })) {
                    callback.onWaiting();
                } else {
                    callback.onResult(true);
                }
            } else {
                callback.onResult(true);
            }

        } else {
            callback.onResult(true);
        }
    }

    public interface ComplianceCallback {
        void onResult(boolean canContinue);

        void onFinished();

        void onWaiting();
    }


}
