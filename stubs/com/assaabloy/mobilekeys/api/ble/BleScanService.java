// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): the BLE scanning service component (the radio is a stand-in; it does no scanning of its own).
package com.assaabloy.mobilekeys.api.ble;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BleScanService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
