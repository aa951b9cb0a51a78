// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase.messaging):
// a Service that turns each delivered intent (action com.google.firebase.MESSAGING_EVENT, extras = the
// message) into the callbacks the system would make: message received, deleted, sent or send error.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Callbacks run synchronously on the main thread in this stub, unlike the library,
            // which runs them on a background worker.
            handleIntent(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(extras.getString("token"));
            return;
        }
        String type = extras.getString("message_type");
        if (type == null || "gcm".equals(type)) {
            onMessageReceived(new RemoteMessage(extras));
        } else if ("deleted_messages".equals(type)) {
            onDeletedMessages();
        } else if ("send_event".equals(type)) {
            onMessageSent(extras.getString("google.message_id"));
        } else if ("send_error".equals(type)) {
            // A plain Exception here, where the library passes a SendException.
            onSendError(extras.getString("google.message_id"), new Exception(extras.getString("error")));
        }
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onNewToken(String token) {
    }
}
