/*
 * Lets code with no screen at hand ask the foreground activity to show an alert. sendGlobalAlert
 * files the data in a static map under a new integer id and broadcasts only that id through
 * LocalBroadcastManager. Each registered GlobalAlertDialogReceiver removes the entry for that id
 * and passes the data to onAlert. The remove is atomic on the ConcurrentHashMap, so with several
 * receivers registered only the first one shows the alert; with none registered the entry stays in
 * the map.
 */
package com.Ralmemex.hyt.businesslogic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.Ralmemex.resources.HyattBaseApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Alerts raised away from any screen (network layer, repositories): the alert is posted as a
 * local broadcast, and the activity in the foreground (which registers a GlobalAlertDialogReceiver
 * between onResume and onPause) shows it.
 */
public final class GlobalAlertDialogUtils {

    /**
     * Receivers must register for this exact action string to see any alert.
     */
    public static final String GLOBAL_ALERT_DIALOG_ACTION = "com.Ralmemex.askhyatt.GLOBAL_ALERT_DIALOG_ACTION";
    private static final String EXTRA_ALERT_ID = "alert_id";

    // The listeners can't travel in an Intent, so the data waits here until a receiver takes it.
    private static final Map<Integer, GlobalAlertDialogData> PENDING = new ConcurrentHashMap<>();
    /**
     * incrementAndGet makes the first id 1, so the -1 default used when reading the extra matches
     * no stored entry.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private GlobalAlertDialogUtils() {
    }

    public static void sendGlobalAlert(GlobalAlertDialogData data) {
        int id = NEXT_ID.incrementAndGet();
        // The entry goes in before the broadcast is sent, because a receiver that ran first would
        // find nothing to remove.
        PENDING.put(id, data);
        Intent intent = new Intent(GLOBAL_ALERT_DIALOG_ACTION);
        intent.putExtra(EXTRA_ALERT_ID, id);
        LocalBroadcastManager.getInstance(HyattBaseApplication.getAppContext()).sendBroadcast(intent);
    }

    /**
     * Shows nothing itself; it posts the alert in the same way as sendGlobalAlert.
     */
    public static void showDialog(GlobalAlertDialogData data) {
        sendGlobalAlert(data);
    }

    /**
     * The text and listeners are fixed at construction; cancelable starts true, and the error
     * fields start false and null until withErrorInfo sets them.
     */
    public static class GlobalAlertDialogData {
        public final String title;
        public final String message;
        public final String positiveButtonText;
        public final DialogInterface.OnClickListener positiveListener;
        public final String negativeButtonText;
        public final DialogInterface.OnClickListener negativeListener;
        public boolean cancelable = true;
        public boolean isErrorDialog;
        public String errorResponseInfo;

        public GlobalAlertDialogData(String title, String message, String positiveButtonText,
                                     DialogInterface.OnClickListener positiveListener,
                                     String negativeButtonText,
                                     DialogInterface.OnClickListener negativeListener) {
            this.title = title;
            this.message = message;
            this.positiveButtonText = positiveButtonText;
            this.positiveListener = positiveListener;
            this.negativeButtonText = negativeButtonText;
            this.negativeListener = negativeListener;
        }

        /**
         * Sets both error fields on this same object and returns it, so the call can be chained
         * after the constructor.
         */
        public GlobalAlertDialogData withErrorInfo(boolean isErrorDialog, String errorResponseInfo) {
            this.isErrorDialog = isErrorDialog;
            this.errorResponseInfo = errorResponseInfo;
            return this;
        }
    }

    public abstract static class GlobalAlertDialogReceiver extends BroadcastReceiver {
        public abstract void onAlert(GlobalAlertDialogData data);

        @Override
        public void onReceive(Context context, Intent intent) {
            // remove returns null for an id that was already taken or never stored, and this
            // receiver then does nothing.
            GlobalAlertDialogData data = PENDING.remove(intent.getIntExtra(EXTRA_ALERT_ID, -1));
            if (data != null) {
                onAlert(data);
            }
        }
    }
}
