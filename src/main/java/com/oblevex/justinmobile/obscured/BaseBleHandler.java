/*
 * Shared base for BLE flow handlers that holds the context, BLE service and flow controller, plus
 * the receiver and callback for subclasses to set. stop clears the controller's scanning and
 * connecting flags before unregistering that receiver.
 */
package com.oblevex.justinmobile.obscured;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.oblevex.justinmobile.sdk.ble.JustinBleService;

import mobile.access.sdk.core.model.OperationCallback;

public abstract class BaseBleHandler implements ResultListener {

    protected CicoCheckInFlowBindingBase controller;

    protected boolean enabled = true;
    protected BroadcastReceiver receiver;

    protected OperationCallback callback;

    protected Context context;

    protected JustinBleService bleService;


    public BaseBleHandler(Context context, JustinBleService bleService, CicoCheckInFlowBindingBase controller) {
        this.context = context;
        this.bleService = bleService;
        this.controller = controller;
    }

    public void stop() {
        this.controller.setScanning(false);
        this.controller.setConnecting(false);
        unregisterReceiver();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns false instead of throwing when unregistering fails, such as for a receiver that was
     * never registered, so stop does not fail on this step.
     */
    protected boolean unregisterReceiver() {
        try {
            this.context.unregisterReceiver(this.receiver);
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

}
