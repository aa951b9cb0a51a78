/*
 * Keeps one process-wide session, created by the first call to either initializer. Later calls
 * return without change, and getInstance returns null until the first call. Both initializers
 * build an Endpoints, apply each URL and set hostsValid only when the auth endpoint and the chip
 * host both pass their allow-list checks. The token path decodes the dot-separated token's payload
 * to read its expiry and stores a TokenInfo only when it reports itself valid.
 */
package com.norrilin.acuantcommon.model;

import android.util.Base64;

import com.norrilin.acuantcommon.initializer.SecureAuthorizations;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the session's credentials, token and service endpoints.
 */
public class NorrilinSession {
    private static NorrilinSession instance;
    public String clientKey = null;
    public String clientSecret = null;
    public TokenInfo tokenInfo = null;
    public String serviceKey = null;
    public Endpoints endpoints = null;

    @Deprecated
    public LegacyAuthorization legacyAuthorization = new LegacyAuthorization();
    public SecureAuthorizations authorizations = new SecureAuthorizations();

    /**
     * False when a non-blank auth endpoint or chip host fails its allow-list; stays true for blank
     * values.
     */
    public boolean hostsValid = true;

    private NorrilinSession() {}

    public static NorrilinSession getInstance() {
        return instance;
    }

    // Reads the "exp" claim from the token's payload part
    private static Date parseTokenExpiry(String accessToken) {
        // Needs at least three dot-separated parts and decodes the second as URL-safe Base64 JSON;
        // malformed Base64 throws an unchecked exception that reaches the catch in applyToken.
        String[] parts = accessToken.split("\\.");
        if (parts.length < 3)
            return null;

        byte[] decoded = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP);
        JSONObject tokenData;
        try {
            tokenData = new JSONObject(new String(decoded));
            if (tokenData.isNull("exp"))
                return null;

            // The claim is in seconds and Date takes milliseconds, so an "exp" of 60 becomes
            // 60000.
            Long timestamp = tokenData.getLong("exp") * 1000;
            return new Date(timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static synchronized void initialize(String clientKey, String clientSecret, String serviceKey,
                                               String dataApiEndpoint, String assureIdEndpoint, String cssnApiEndpoint,
                                               String webApiUrl, String acasEndpoint, String ozoneEndpoint) {
        if (instance != null) {
            return;
        }

        // Set basic data
        instance = new NorrilinSession();
        // Endpoints must exist before the setters below run; blank URL arguments leave its
        // defaults in place.
        instance.endpoints = new Endpoints();
        instance.clientKey = clientKey;
        instance.clientSecret = clientSecret;
        instance.serviceKey = serviceKey;

        boolean endpointsAreExpectedValues = true;

        // Set endpoints
        instance.endpoints.setDataApiUrl(dataApiEndpoint);
        instance.endpoints.setAssureIdUrl(assureIdEndpoint);
        instance.endpoints.setCssnApiUrl(cssnApiEndpoint);
        instance.endpoints.setWebApiUrl(webApiUrl);
        // The other four URLs are not checked, so only these two results decide hostsValid.
        endpointsAreExpectedValues &= instance.endpoints.setAcasEndpoint(acasEndpoint);
        endpointsAreExpectedValues &= instance.endpoints.isApprovedOzoneHost(ozoneEndpoint);

        instance.hostsValid = endpointsAreExpectedValues;

    }

    public static synchronized void initializeWithToken(String token, String serviceKey,
                                                        String dataApiEndpoint, String assureIdEndpoint, String cssnApiEndpoint,
                                                        String webApiUrl, String acasEndpoint, String ozoneEndpoint) {
        if (instance != null) {
            return;
        }

        instance = new NorrilinSession();
        instance.endpoints = new Endpoints();
        // Runs after instance is assigned because applyToken writes instance.tokenInfo. A rejected
        // token still leaves the session in place, with tokenInfo null and no client key or
        // secret.
        applyToken(token);
        instance.serviceKey = serviceKey;

        boolean endpointsAreExpectedValues = true;

        // Set endpoints
        instance.endpoints.setDataApiUrl(dataApiEndpoint);
        instance.endpoints.setAssureIdUrl(assureIdEndpoint);
        instance.endpoints.setCssnApiUrl(cssnApiEndpoint);
        instance.endpoints.setWebApiUrl(webApiUrl);
        endpointsAreExpectedValues &= instance.endpoints.setAcasEndpoint(acasEndpoint);
        endpointsAreExpectedValues &= instance.endpoints.isApprovedOzoneHost(ozoneEndpoint);

        instance.hostsValid = endpointsAreExpectedValues;

    }

    /**
     * Returns true and replaces tokenInfo only for a token with a readable expiry whose TokenInfo
     * is valid. Any exception, including a null instance before initialization, yields false
     * without changing state.
     */
    public static boolean applyToken(String token) {
        try {
            Date tokenExpiration = parseTokenExpiry(token);
            if (tokenExpiration != null) {
                TokenInfo info = new TokenInfo(token, tokenExpiration);
                if (info.isValid()) {
                    instance.tokenInfo = info;
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
