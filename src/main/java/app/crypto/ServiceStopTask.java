/*
 * Shuts down a BLE opening controller on a Runnable and then runs an optional callback. When the
 * controller's manager reports ready, it releases resources, marks the controller started and
 * hands the callback to finishStop. Otherwise it stops scanning, tears down the timer, scanner,
 * GATT connections and advertiser, and clears the listener.
 */
package app.crypto;

import kotlin.jvm.functions.Function0;

public final class ServiceStopTask implements java.lang.Runnable {

    public final app.crypto.BleOpeningController owner;

    public final Function0 callback;

    public ServiceStopTask(app.crypto.BleOpeningController controller,

                    Function0 callback) {
        this.owner = controller;
        this.callback = callback;
    }

    @java.lang.Override()
    public final void run() {
        // The ready path returns early, so the teardown below never runs for it.
        if (BleOpeningController.getManager(this.owner).isReady(
                this.owner)) {
            BleOpeningController.releaseResources(this.owner);
            BleOpeningController.setStarted(this.owner, true);
            BleOpeningController.finishStop(this.owner,
                    this.callback);
            return;
        }

        this.owner.getState().getScanner().stopScan();
        BleOpeningController.releaseResources(this.owner);

        app.crypto.BleOpeningController.ControllerState state = owner.getState();
        state.setStopping(true);
        state.getTimer().destroy();
        state.getScanner().closeScanner();
        state.getGatt().disconnectAll();
        state.getAdvertiser().stopAdvertising();
        BleOpeningController.getListeners(this.owner).setListener(null);


        Function0 pendingCallback = BleOpeningController
                .getPendingCallback(this.owner);
        // The callback runs only when there is no pending callback or the pending one returns
        // null; a non-null result skips it, and a null callback is ignored.
        if (pendingCallback == null || pendingCallback.invoke() == null) {
            if (this.callback != null) this.callback.invoke();
        }
            }
}
