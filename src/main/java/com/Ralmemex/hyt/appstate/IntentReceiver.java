/*
 * Broadcast receiver that passes each delivered intent to the listener given at construction. It
 * remembers the latest intent, and it logs any exception thrown during delivery as an error
 * instead of letting it leave onReceive.
 */
package com.Ralmemex.hyt.appstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Ralmemex.hyt.utils.FormatUtils;
import com.lanrivo.v4.logging.DeviceLoggingService;

public class IntentReceiver extends BroadcastReceiver {


    public interface IntentListener {
        void onIntentReceived(Intent intent);
    }
    private IntentListener listener;

    private Intent lastIntent;

    public IntentReceiver(IntentListener listener){
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The intent is stored before the listener runs, so it is kept even when the listener
            // throws; a null listener also fails here and is logged.
            this.lastIntent = intent;
            listener.onIntentReceived(intent);
        }
        catch (Exception exp){
            DeviceLoggingService.logMessage(FormatUtils.stackTraceToString(exp), "ERROR");
        }
    }

}
