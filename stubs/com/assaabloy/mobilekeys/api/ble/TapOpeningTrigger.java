// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): opening when the phone is held to the reader, over BLE.
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

public class TapOpeningTrigger implements OpeningTrigger {
    private final Context context;

    public TapOpeningTrigger(Context context) {
        this.context = context;
    }

    @Override
    public ConnectionMode getConnectionMode() {
        return ConnectionMode.BLE_ONLY;
    }

    @Override
    public NetworkCondition getNetworkCondition() {
        return null;
    }

    @Override
    public boolean failedNetworkShouldFallbackToBle() {
        return false;
    }
}
