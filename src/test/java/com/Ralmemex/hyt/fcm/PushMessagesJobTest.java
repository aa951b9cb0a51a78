/*
 * Drives the messaging service with hand-built intents, the way the system delivers a push, and
 * then inspects the notifications it posts. push() turns alternating keys and values into extras.
 * deliver() starts the service with that intent, drains the main looper and returns every
 * notification the shadowed manager has recorded. A plain body yields one notification. A web
 * check-in push must carry resvNameId into the intent it opens. A room-ready "gss" payload with no
 * member signed in, or a "gss" that isn't JSON, must yield none.
 */
package com.Ralmemex.hyt.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * A push arrives at the app's messaging service as the system hands it (an intent with the
 * message data as extras) and becomes a local notification that opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesJobTest {

    /**
     * Takes its arguments as key-value pairs, so push("body", "Hi", "resvNameId", "1") puts two
     * extras; the count must be even, or keyValues[i + 1] runs past the end.
     */
    private static Intent push(String... keyValues) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        return intent;
    }

    private static List<Notification> deliver(Intent intent) {
        // create() followed by startCommand(0, 1) goes through the service lifecycle the way a
        // system start does, with start id 1.
        Robolectric.buildService(CloudMessagingService.class, intent).create().startCommand(0, 1);
        // Runs work the service posted to the main thread, so its notification is posted before
        // the manager is read.
        ShadowLooper.idleMainLooper();
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void pushBecomesANotificationThatOpensTheApp() {
        List<Notification> shown = deliver(push("body", "Your room at Lakeside Grand is ready"));

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Your room at Lakeside Grand is ready", shadowOf(notification).getContentText().toString());
        // The saved intent is the one wrapped in the PendingIntent, which is what a tap on the
        // notification would start.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertNotNull(opens.getComponent());
        // The flag is needed because the activity is started from outside any activity.
        assertTrue((opens.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void webCheckInPushCarriesItsDataIntoTheScreen() {
        List<Notification> shown = deliver(push("message", "Check in now for tonight", "resvNameId", "12345"));

        assertEquals(1, shown.size());
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("12345", opens.getStringExtra("resvNameId"));
    }

    @Test
    public void roomReadyPushIsOnlyForASignedInMember() {
        List<Notification> shown = deliver(push("body", "Room ready",
                "gss", "{\"type\":\"available\",\"reservation_name_id\":\"777\",\"vendor\":\"ASSA\",\"room_number\":\"1204\",\"spirit_code\":\"chirc\"}"));

        // The JSON is well formed, so an empty result comes from the member-not-signed-in rule and
        // not from a parse failure.
        assertTrue(shown.isEmpty());
    }

    @Test
    public void malformedPushShowsNothing() {
        List<Notification> shown = deliver(push("body", "Hello", "gss", "{not json"));

        assertTrue(shown.isEmpty());
    }
}
