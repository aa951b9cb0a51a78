package com.telmerex.mobile.sdk.service;

import com.telmerex.mobile.sdk.device.DeviceInfo;
import com.telmerex.mobile.sdk.protocol.PushProvider;
import com.telmerex.mobile.sdk.api.ConfirmationMethod;
import com.telmerex.mobile.sdk.core.SdkCore;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.model.RfInterfaces;

import java.security.cert.Certificate;

/**
 * Entry point to the backend engine; credential and pinning setters may trigger a reconnect, other
 * calls delegate to the engine keyed by platform name.
 */
public interface SdkService {

    /**
     * Initialize engine and register adapters
     */
    void init() throws SdkServiceException;

    /**
     * Registers the callback for the given file id with the engine under the current platform
     * name.
     */
    void setCallback(FileId fileId) throws SdkServiceException;

    /**
     * Needed, together with user id and token, before the engine connects
     * @param appId
     * @throws SdkServiceException
     */
    void setAppId(String appId) throws SdkServiceException;

    String getAppId();

    /**
     * Needed, together with app id and token, before the engine connects
     * @param userId
     */
    void setUserId(String userId) throws SdkServiceException;

    /**
     * Removes the registration held under the current platform name.
     */
    void unregister() throws SdkServiceException;

    /**
     * Needed, together with app id and user id, before the engine connects
     * @param authToken
     */
    void setToken(String authToken) throws SdkServiceException;

    /**
     * Turns engine notifications on or off for the current platform name.
     */
    void setNotificationsEnabled(boolean flag) throws SdkServiceException;

    /**
     * Hands the key to the engine together with the core's user agent string.
     */
    void setStorageKey(String key) throws SdkServiceException;

    /**
     * Starts a transaction; a null push provider is sent as no push mode.
     */
    void startTransaction(long timeout, String deviceId, PushProvider pushProvider,
                          String customText, RfInterfaces rfInterfaces,
                          ConfirmationMethod confirmationMethod) throws SdkServiceException;

    /**
     * Pin services to specific certificates
     * @param pin - array of certificates
     */
    void setPinning(boolean flag, Certificate[] pin) throws SdkServiceException;

    /**
     * Updates the registration if push is enabled for the device
     * @param info
     * @throws SdkServiceException
     */
    void updateRegistration(DeviceInfo info) throws SdkServiceException;

    /**
     * Must be called before init, since the adapters are built with the core set here.
     */
    void setContext(SdkCore context);
}
