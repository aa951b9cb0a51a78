/*
 * Keeps push-notification registration in step: the FCM token goes to the backend through
 * SettingsRepository, and the push identifier is set in Adobe Mobile's Config. registerPush does
 * nothing without Google Play. Otherwise it starts the FCM token sync and, based on the stored
 * Adobe preference, sets or clears the Adobe identifier. The token cached in SessionCache is
 * compared with the freshly fetched one, so the backend is contacted only when the token changed.
 * Exceptions raised while starting FcmTokenManager calls are logged through DeviceLoggingService,
 * not rethrown.
 */
package com.Ralmemex.hyt.businesslogic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.resources.HyattBaseApplication;
import com.Ralmemex.hyt.fcm.FcmTokenManager;
import com.Ralmemex.hyt.utils.FormatUtils;
import com.adobe.mobile.Config;
import com.lanrivo.v4.logging.DeviceLoggingService;
import com.lanrivo.v4.repositories.SettingsRepository;

import m.a.a_2;

public class PushRegistrationHelper {
    public static void registerPush(@NonNull SettingsRepository settingsRepo) {
        if (!FormatUtils.isGooglePlayAvailable(HyattBaseApplication.getAppContext())) {
            return;
        }

        registerFcmToken(settingsRepo);

        // The stored preference arrives asynchronously. The lambda returns null only because its
        // interface expects a return value.
        settingsRepo.retrieveAdobeNotificationPreference(adobeNotificationPrefLiveEvent -> {
            boolean enabled = adobeNotificationPrefLiveEvent;
            updateAdobePushSettings(enabled);
            return null;
        });
    }

    private static void registerFcmToken(@NonNull SettingsRepository settingsRepo) {
        try {
            new FcmTokenManager(HyattBaseApplication.getAppContext())
                    .retrieveFcmToken( (String token) -> {
                        String lastToken = SessionCache.getInstance().getFcmToken();

                        a_2.a("[registerFcm] LastToken is " + lastToken);
                        String curToken = token;

                        // Sync only when the new token is non-empty and there is either no cached
                        // token or a different one, ignoring case. A cached "ABC" and a new "abc"
                        // do not trigger a sync. An empty cache and a new "abc" do.
                        boolean syncToken = !TextUtils.isEmpty(curToken)
                                && (TextUtils.isEmpty(lastToken)
                                || (!curToken.equalsIgnoreCase(lastToken)));
                        if (syncToken) {
                            a_2.a("[registerFcm] register to BE server with curToken " + curToken);
                            settingsRepo.registerNotificationToServer("Android", curToken, true);
                        }
                    });
        } catch (Exception ex) {
            DeviceLoggingService.logMessage(FormatUtils.stackTraceToString(ex), "ERROR");
        }
    }

    /**
     * Asks FcmTokenManager to delete the FCM token for the sender id string passed here.
     */
    private static void registerFcmSenderId() {
        try {
            new FcmTokenManager(HyattBaseApplication.getAppContext())
                    .deleteFcmToken("YOUR_FCM_SENDER_ID");
        } catch (Exception ex) {
            DeviceLoggingService.logMessage(FormatUtils.stackTraceToString(ex), "ERROR");
        }
    }

    /**
     * The delete is attempted only when a token has been cached. The Adobe identifier is cleared
     * in every case.
     */
    public static void refreshPushSettings() {

        if (!TextUtils.isEmpty(SessionCache.getInstance().getFcmToken())) {
            registerFcmSenderId();
        }

        updateAdobePushSettings(false);
    }

    /**
     * When enabled, the current token is fetched asynchronously and only then handed to
     * Config.setPushIdentifier. When disabled, the identifier is cleared immediately.
     */
    public static void updateAdobePushSettings(boolean isEnabled) {
        if (isEnabled) {
            try {
                new FcmTokenManager(HyattBaseApplication.getAppContext())
                        .retrieveFcmToken( (String token) -> {
                            String curToken = token;
                            a_2.a("[updateAdobePushSettings] register to Adobe push messaging with curToken " + curToken);
                            Config.setPushIdentifier(curToken);
                        });
            } catch (Exception ex) {
                DeviceLoggingService.logMessage(FormatUtils.stackTraceToString(ex), "ERROR");
            }
        } else {
            // Passing null to Config.setPushIdentifier turns off the Adobe push token.
            Config.setPushIdentifier(null);
        }
    }

    /**
     * Resends the cached token as it is, with no comparison. Nothing is sent when no token has
     * been cached.
     */
    public static void sendStoredToken(@NonNull SettingsRepository settingsRepo) {
        String token = SessionCache.getInstance().getFcmToken();
        if (!TextUtils.isEmpty(token)) {
            settingsRepo.registerDeviceToken("Android", token);
        }
    }
}
