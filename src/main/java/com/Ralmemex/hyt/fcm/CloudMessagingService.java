/*
 * Receives Firebase Cloud Messaging pushes and turns each into a local notification that opens the
 * activity whose class name the injected router supplies. The text comes from the data payload's
 * "body" key, else its "message" key, else the notification body. An optional "gss" JSON field is
 * parsed with Gson: three types require a logged-in session and attach a reservation bundle, and a
 * complete "available" payload also queues room-ready mobile-key work. The static showNotification
 * packs values into notification_* Bundle keys that postLocalNotification reads back, so both
 * sides must use the same key names. onCreate injects fields before the superclass runs and, on
 * Android O and later, registers the channel every posted notification uses.
 */
package com.Ralmemex.hyt.fcm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.Ralmemex.resources.ColorResources;
import com.Ralmemex.resources.DrawableResources;
import com.Ralmemex.resources.HyattBaseApplication;
import com.Ralmemex.resources.StringIds2;
import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.mobilekey.BgMobileKeyIntentService;
import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.utils.FormatUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanrivo.v4.logging.DeviceLoggingService;
import com.lanrivo.v4.models.stay.StayViewInfo;

import app.navigation.ActivityRouter;

import dagger.android.AndroidInjection;

import app.logging.Logger2;

import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

public class CloudMessagingService extends FirebaseMessagingService {

    /**
     * Used only to parse the "gss" data field into a MessageGssObject.
     */
    @Inject
    Gson gson;

    /**
     * getClassName must return a fully qualified activity class name, because
     * postLocalNotification loads it with Class.forName; an unknown name only prints a stack
     * trace, and no notification is shown.
     */
    @Inject
    ActivityRouter preferences;

    @Inject
    ReservationsRepository reservationsRepository;

    /**
     * Creates a low-importance channel named with the mobile_key string. Its id must equal the one
     * passed to setChannelId in postLocalNotification. Running this on every service creation is
     * harmless, since Android keeps an existing channel and only updates its name.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(@NonNull final Context context) {
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel("HYATT_FCM_CHANNEL", context.getString(StringIds2.mobile_key), importance);

        // Register the channel with the system
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing NotificationManager throws NullPointerException here, which escapes onCreate.
        Objects.requireNonNull(notificationManager).createNotificationChannel(channel);
    }

    /**
     * Skipped when no request queue manager exists. The reservation id is assumed non-null once
     * the stay's property is present.
     */
    private static void logNotificationShown(StayViewInfo stayViewInfo) {
        if (HyattBaseApplication.getRequestQueueManager() == null) return;
        // When the stay or its property is null, the object stays empty and "{}" is still logged
        // under NOTIFICATION_SHOW.
        JsonObject jsonObject = new JsonObject();
        if (null != stayViewInfo && null != stayViewInfo.getProperty()) {
            jsonObject.addProperty("spirit_code", stayViewInfo.getProperty().getSpiritCode());
            jsonObject.addProperty("reservation_id", stayViewInfo.getReservationId());
        }
        DeviceLoggingService.logJson(jsonObject.toString(), "NOTIFICATION_SHOW");
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate so gson and preferences are set before any message
        // callback can use them.
        AndroidInjection.inject(this);
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(this);
        }
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Any exception, such as a JsonSyntaxException from a malformed "gss" value, is logged as
        // ERROR and the rest of the message is dropped.
        try {
            // Read the data payload.
            String messageBody;
            boolean isWebCheckinPayload = false;
            Map<String, String> data = remoteMessage.getData();
            Logger2.a("[onMessageReceived] Message data payload: " + remoteMessage.getData());
            // "body" takes precedence over "message". Only a "message" payload is treated as web
            // check-in. If neither key exists and there is no notification part, messageBody stays
            // null, and postLocalNotification then falls back to the app name, because
            // Bundle.getString returns its default for a null value.
            if (remoteMessage.getData().containsKey("body")) {
                messageBody = data.get("body");
            } else if (remoteMessage.getData().containsKey("message")) {
                isWebCheckinPayload = true;
                messageBody = data.get("message");
            } else {
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                messageBody = null;
                if (notification != null) {
                    messageBody = notification.getBody();
                    Logger2.a("[onMessageReceived] Message notification Body: " + messageBody);
                }
            }

            // Check if gss object is present
            MessageGssObject messageGssObject = null;
            if (remoteMessage.getData().containsKey("gss")) {
                String gssObjectAsString = data.get("gss");
                messageGssObject = gson.fromJson(gssObjectAsString, MessageGssObject.class);
            }

            // For these three gss types a logged-out user gets nothing: the return skips the
            // notification, the mobile-key step and the final log line.
            if (messageGssObject != null && ("available".equalsIgnoreCase(messageGssObject.getType())
                    || "WebCheckInInvitation".equalsIgnoreCase(messageGssObject.getType())
                    || "WebCheckoutInvitation".equalsIgnoreCase(messageGssObject.getType()))) {
                if (!SessionCache.getInstance().isLoggedIn()) {
                    return;
                }
                // need_update_data is always true here, and reservationNameId later becomes the
                // PendingIntent request code when it is numeric.
                Bundle pushNotificationBundle = new Bundle();
                pushNotificationBundle.putString("reservationNameId", messageGssObject.getReservationNameId());
                pushNotificationBundle.putString("type", messageGssObject.getType());
                pushNotificationBundle.putBoolean("need_update_data", true);
                showNotification(messageBody, preferences.getClassName(), pushNotificationBundle);
            } else if (isWebCheckinPayload) {
                // A web check-in payload forwards every extra of the message's intent as the
                // extras of the activity that the notification opens.
                showNotification(messageBody, preferences.getClassName(), remoteMessage.toIntent().getExtras());
            } else {
                showNotification(messageBody, preferences.getClassName(), null);
            }

            // Handle values in gss object
            if (messageGssObject != null && "available".equalsIgnoreCase(messageGssObject.getType())
                    && !TextUtils.isEmpty(messageGssObject.getReservationNameId()) && !TextUtils.isEmpty(messageGssObject.getVendor())
                    && !TextUtils.isEmpty(messageGssObject.getRoomNumber()) && !TextUtils.isEmpty(messageGssObject.getSpiritCode())) {
                // Session state is read again at this point, after the notification has already
                // been posted.
                if (!SessionCache.getInstance().isLoggedIn()) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction("com.Ralmemex.hyt.mobilekey.action.roomReady");
                Bundle mobilekeyBundle = new Bundle();
                mobilekeyBundle.putString("reservation_name_id", messageGssObject.getReservationNameId());
                mobilekeyBundle.putString("vendor", messageGssObject.getVendor());
                mobilekeyBundle.putString("room_number", messageGssObject.getRoomNumber());
                mobilekeyBundle.putString("spirit_code", messageGssObject.getSpiritCode());
                intent.putExtras(mobilekeyBundle);
                // Work is queued with the application context so it outlives this message
                // callback.
                BgMobileKeyIntentService.Companion.enqueueWork(HyattBaseApplication.getAppContext(), intent);
            }
            logMessage(" Downstream Data Received: " + data.toString());
        } catch (Exception exception) {
            DeviceLoggingService.logMessage(FormatUtils.stackTraceToString(exception), "ERROR");
        }
    }

    /**
     * Handle deleted messages on server.
     * Called when the FCM server deletes pending messages.
     */
    @Override
    public void onDeletedMessages() {
        logMessage("Deleted messages on server");
    }

    /**
     * Called when a message is sent upstream to the Firebase Cloud Messaging connection server.
     *
     * @param msgId String that identifies the message.
     */
    @Override
    public void onMessageSent(String msgId) {
        logMessage("Upstream message sent. Id=" + msgId);
    }

    /**
     * Called when there is an error sending an upstream message to the Firebase
     * Cloud Messaging connection server.
     *
     * @param msgId String that identifies the message.
     * @param error String that explains the error.
     */
    @Override
    public void onSendError(String msgId, Exception error) {
        logMessage("Upstream message send error. Id=" + msgId + ", error" + error);
    }

    /**
     * Log local message for debugging purposes.
     *
     * @param message log message to display.
     */
    private void logMessage(String message) {
        Logger2.a("[sendNotification] " + message);
    }


    /**
     * Copies the text, the class name and the optional bundle into notification_* keys. The
     * bundle's "type" becomes the notification tag. A numeric reservationNameId becomes the
     * request code: "12345" gives 12345, while a value such as "R12" fails parsing silently and
     * leaves the default 1. Distinct request codes keep PendingIntents apart; with the same code,
     * FLAG_UPDATE_CURRENT would overwrite the extras of an earlier notification's intent.
     */
    public static void showNotification(String text, String className, Bundle intentBundle) {
        Bundle bundle = new Bundle();
        bundle.putString("class_name", className);
        bundle.putString("notification_text", text);
        if (intentBundle != null) {
            bundle.putBundle("notification_intent_bundle", intentBundle);
            String tag = intentBundle.getString("type");
            if (tag != null) {
                bundle.putString("notification_tag", tag);
            }
            String reservationNameId = intentBundle.getString("reservationNameId");
            if (!TextUtils.isEmpty(reservationNameId)) {
                try {
                    bundle.putInt("notification_request_code", Integer.parseInt(reservationNameId));
                } catch (NumberFormatException e) {
                }
            }
        }
        // A class that cannot be loaded is only printed, so callers never learn that nothing was
        // shown.
        try {
            postLocalNotification(HyattBaseApplication.getAppContext(), bundle, className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null data bundle posts nothing. The defaults are: title and text fall back to the app
     * name, auto-cancel is on, request code and id are 1, priority is 0, and the tag is null.
     * Untagged notifications that share id 1 therefore replace one another, while a different tag
     * with the same id appears separately.
     */
    public static void postLocalNotification(@NonNull Context context, Bundle data, String defaultClassName) throws ClassNotFoundException {
        if (data == null) return;

        String className = data.getString("class_name", defaultClassName);
        String title = data.getString("notification_title", context.getString(StringIds2.app_name));
        String text = data.getString("notification_text", context.getString(StringIds2.app_name));
        boolean autoCancel = data.getBoolean("notification_auto_cancel", true);
        Bundle intentBundle = data.getBundle("notification_intent_bundle");
        int requestCode = data.getInt("notification_request_code", 1);
        String tag = data.getString("notification_tag");
        int id = data.getInt("notification_id", 1);
        int priority = data.getInt("notification_priority", 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(DrawableResources.v4_ic_notification);
        builder.setColor(context.getResources().getColor(ColorResources.hyatt_blue));
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setAutoCancel(autoCancel);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        builder.setPriority(priority);

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(text);
        builder.setStyle(bigText);

	    /* Make the notification public */
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must match the id registered in createNotificationChannel; otherwise Android O and
            // later drop the notification.
            builder.setChannelId("HYATT_FCM_CHANNEL");
        }
        // Class.forName runs before notify, so an unknown class name aborts before anything is
        // posted.
        Intent intent = new Intent(context, Class.forName(className));
        if (intentBundle != null) {
            intent.putExtras(intentBundle);
        }
        // NEW_TASK is needed because the activity is started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        // Uses the application context's manager rather than the context parameter.
        NotificationManager notificationManager = (NotificationManager) HyattBaseApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(tag, id, builder.build());

        if (intentBundle != null) {
            // getSerializable returns null when "stayViewInfo" is absent, as in the bundle built
            // for gss messages; logNotificationShown then logs an empty object.
            StayViewInfo info = (StayViewInfo) intentBundle.getSerializable("stayViewInfo");
            logNotificationShown(info);
        }
        // The screen is lit only when it is off. The 2000 ms timeout releases the wake lock
        // automatically, so no release call is needed.
        if (!FormatUtils.isScreenInteractive()) {

            PowerManager pm = (PowerManager) HyattBaseApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "hyatt:localnotificationservice");
            //acquire for 2 seconds to turn the screen on
            wakeLock.acquire(2000);
        }
    }

}
