/*
 * Builds a low-alert notification for a given channel, creating that channel first on API 26 and
 * later; createBuilder supplies the shared small icon and accent color.
 */
package com.Ralmemex.hyt.widgets;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.Ralmemex.resources.ColorResources;
import com.Ralmemex.resources.DrawableResources;
import com.Ralmemex.resources.StringIds2;

import java.util.Objects;

public final class NotificationHelper {
    public static int notificationId = 1002;

    public static Notification buildNotification(Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= 26) {
            createChannel(context, channelId);
        }
        String title = context.getString(StringIds2.mobile_key);
        // The expanded title depends on the channel id compared ignoring case: "mobile_key" or
        // "MOBILE_KEY" gets the unlock title, and any other id gets the welcome title.
        String bigTitle = channelId.equalsIgnoreCase("mobile_key") ? context.getString(
            StringIds2.unlock_title) : context.getString(StringIds2.welcome_to_hyatt);
        return createBuilder(context, channelId).setContentTitle(title).setStyle(
            new NotificationCompat.BigTextStyle().setBigContentTitle(bigTitle)).setOnlyAlertOnce(true).setPriority(1).setVisibility(-1).build();
    }

    @TargetApi(26)
    private static void createChannel(Context context, String channelId) {
        // Importance 2 is IMPORTANCE_LOW; the channel name reuses the same string as the
        // notification title.
        NotificationChannel channel = new NotificationChannel(channelId, context.getString(StringIds2.mobile_key), 2);
        Objects.requireNonNull(context.getSystemService(NotificationManager.class)).createNotificationChannel(channel);
    }

    public static NotificationCompat.Builder createBuilder(Context context, String channelId) {
        return new NotificationCompat.Builder(context, channelId).setSmallIcon(DrawableResources.v4_ic_notification).setColor(ContextCompat.getColor(context, ColorResources.hyatt_blue));
    }
}
