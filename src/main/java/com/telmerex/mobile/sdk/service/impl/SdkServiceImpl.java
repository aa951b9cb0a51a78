/*
 * Implements SdkService on top of an Engine. init creates the engine and wires six adapters that
 * route its callbacks into SdkCore. The other methods turn service calls into engine calls, adding
 * values read from the core. setContext must supply the core before init, because each adapter
 * stores the core reference it receives at that moment. App id, user id and token are cached here,
 * and each of their setters, like setPinning, triggers a connect attempt once all three are set.
 */
package com.telmerex.mobile.sdk.service.impl;

import com.telmerex.mobile.sdk.adapter.CardListAdapter;
import com.telmerex.mobile.sdk.adapter.ReaderEventAdapter;
import com.telmerex.mobile.sdk.adapter.SeCommandEncoder;
import com.telmerex.mobile.sdk.adapter.SeEventAdapter;
import com.telmerex.mobile.sdk.adapter.SessionErrorHandler;
import com.telmerex.mobile.sdk.adapter.TransactionAdapter;
import com.telmerex.mobile.sdk.device.DeviceInfo;
import com.telmerex.mobile.sdk.protocol.PushProvider;
import com.telmerex.mobile.sdk.errors.EngineException;
import com.telmerex.mobile.sdk.api.ConfirmationMethod;
import com.telmerex.mobile.sdk.api.PlatformType;
import com.telmerex.mobile.sdk.api.PushMode;
import com.telmerex.mobile.sdk.core.ErrorCode;
import com.telmerex.mobile.sdk.core.ReaderException;
import com.telmerex.mobile.sdk.core.SdkCore;
import com.telmerex.mobile.sdk.core.SdkUtils;
import com.telmerex.mobile.sdk.engine.Engine;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.model.RfInterfaces;
import com.telmerex.mobile.sdk.model.SdkStatus;
import com.telmerex.mobile.sdk.service.SdkService;
import com.telmerex.mobile.sdk.service.SdkServiceException;

import java.security.cert.Certificate;

public class SdkServiceImpl implements SdkService {

    private SeEventAdapter notificationListener;
    private ReaderEventAdapter readerListener;
    private CardListAdapter cardListProvider;
    private SeCommandEncoder commandEncoder;
    private SessionErrorHandler sessionErrorHandler;
    private TransactionAdapter transactionListener;

    private SdkCore core;
    private Engine engine;

    /**
     * Credentials start null, and reconnect does nothing until all three have been set.
     */
    private String appId = null;
    private String userId = null;
    private String token = null;
    /**
     * sslVerify starts true and the pin list empty until setPinning replaces them; both are passed
     * to every connect call.
     */
    private boolean sslVerify = true;
    private Certificate[] pinnedCertificates = new Certificate[0];

    /**
     * Connects only when app id, user id and token are all non-null; otherwise it returns
     * silently. For example, after setAppId and setUserId alone nothing happens, and a following
     * setToken performs the first connect. Any later setter connects again with the updated
     * values. An EngineException becomes an SdkServiceException with the same status but no cause.
     */
    private void reconnect() throws SdkServiceException {

        if (appId != null
            && userId != null
            && token != null) {
            try {
                engine.connect(this.appId, this.userId, this.token, this.sslVerify, this.pinnedCertificates);
            } catch (EngineException e) {
                throw new SdkServiceException(e.getError());
            }
        }
    }

    @Override
    public void init() throws SdkServiceException {
        try {
            // A new Engine is built on every call, so a second init replaces the engine and all
            // adapters. Every other method dereferences engine, so init must run first.
            this.engine = new Engine();

            // register adapters
            this.notificationListener = new SeEventAdapter(core);
            this.readerListener = new ReaderEventAdapter(core);
            this.cardListProvider = new CardListAdapter(core);
            this.commandEncoder = new SeCommandEncoder(core);
            this.sessionErrorHandler = new SessionErrorHandler(core);
            this.transactionListener = new TransactionAdapter(core);
            this.engine.setNotificationListener(this.notificationListener);
            this.engine.setReaderListener(this.readerListener);
            this.engine.setCardListProvider(this.cardListProvider);
            this.engine.setCommandEncoder(this.commandEncoder);
            this.engine.setSessionErrorHandler(this.sessionErrorHandler);
            this.engine.setTransactionListener(this.transactionListener);
        } catch (Exception e) {
            SdkStatus error = SdkUtils.createErrorWithCause(ErrorCode.GENERAL_ERROR, "Error while init backend", e);
            throw new SdkServiceException(error);
        }
    }

    @Override
    public void setAppId(String appId) throws SdkServiceException {
        // The value is stored before reconnecting, so it is kept even when the connect attempt
        // throws.
        this.appId = appId;
        this.reconnect();
    }

    @Override
    public String getAppId() {
        return this.appId;
    }

    @Override
    public void setUserId(String userId) throws SdkServiceException {
        this.userId = userId;
        this.reconnect();
    }

    @Override
    public void setToken(String authToken) throws SdkServiceException {
        this.token = authToken;
        this.reconnect();
    }

    @Override
    public void unregister() throws SdkServiceException {
        try {
            String key = core.getPlatformName();
            engine.unregister(key);
        } catch (ReaderException e) {
            throw new SdkServiceException(e.getError(), e);
        }
    }

    @Override
    public void setNotificationsEnabled(boolean flag) throws SdkServiceException {
        try {
            String key = core.getPlatformName();
            engine.setNotificationsEnabled(key, flag);
        } catch (ReaderException e) {
            throw new SdkServiceException(e.getError(), e);
        } catch (EngineException e) {
            throw new SdkServiceException(e.getError(), e);
        }
    }

    @Override
    public void setStorageKey(String key) throws SdkServiceException {
        try {
            String value = core.getUserAgent();
            engine.setStorageKey(value, key);
        } catch (ReaderException e) {
            throw new SdkServiceException(e.getError(), e);
        }
    }

    /**
     * Maps PushProvider onto the engine's PushMode. Null, and any provider other than FCM or GCM,
     * become NONE, so an unset provider still yields a valid mode.
     */
    private PushMode toPushMode(PushProvider pp) {
        if (pp == null) {
            return PushMode.NONE;
        }

        switch (pp) {
            case FCM: return PushMode.FCM;
            case GCM: return PushMode.GCM;
            default: return PushMode.NONE;
        }
    }

    @Override
    public void startTransaction(long timeout, String deviceId, PushProvider pushProvider,
                                 String customText, RfInterfaces rfInterfaces,
                                 ConfirmationMethod confirmationMethod) throws SdkServiceException {
        try {
            // The platform is fixed to ANDROID. Device model, OS version, device id and app
            // version come from the core's DeviceInfo, while the caller's deviceId is passed
            // separately ahead of them.
            PlatformType type = PlatformType.ANDROID;
            DeviceInfo fileInfo = core.getFileInfo();
            PushMode mode = this.toPushMode(pushProvider);
            this.engine.startTransaction(timeout, deviceId, mode, customText,
                    rfInterfaces, confirmationMethod, fileInfo.getDeviceModel(), type,
                    fileInfo.getOsVersion(), fileInfo.getDeviceId(), fileInfo.getAppVersion());
        } catch (ReaderException e) {
            throw new SdkServiceException(e.getError(), e);
        }
    }

    @Override
    public void setCallback(FileId fileId) throws SdkServiceException {
        try {
            String key = core.getPlatformName();
            engine.setCallback(key, fileId);
        } catch (ReaderException e) {
            throw new SdkServiceException(e.getError(), e);
        }
    }

    @Override
    public void updateRegistration(DeviceInfo info) throws SdkServiceException {
        try {
            String key = core.getPlatformName();

            // When push is disabled the method returns without contacting the engine, though the
            // platform name has already been read from the core.
            if (info.isPushEnabled()) {
                PushMode mode = this.toPushMode(info.getPushProvider());
                engine.updateRegistration(key, info.getPushToken(), info.getPushId(),
                        mode, info.getDeviceModel(), info.getOsVersion(),
                        info.getDeviceId(), info.getAppVersion());
            }
        } catch (ReaderException e) {
            throw new SdkServiceException(e.getError(), e);
        }
    }

    @Override
    public void setPinning(boolean flag, Certificate[] certs) throws SdkServiceException {
        // Both settings are replaced before reconnecting, so they apply to this and every later
        // connect. While credentials are incomplete they are only stored.
        this.sslVerify = flag;
        this.pinnedCertificates = certs;
        this.reconnect();
    }

    @Override
    public void setContext(SdkCore core) {
        // Replacing the core later affects this class's own calls, but not the adapters created
        // earlier, which keep the previous reference.
        this.core = core;
    }
}
