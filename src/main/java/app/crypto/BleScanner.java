/*
 * Wraps the parent scanner with a timeout watchdog: starting a scan arms it, while stopping or
 * resuming cancels it. Each scan result checks whether a scan is still running though scanning is
 * disabled, and if so restarts it.
 */
package app.crypto;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TargetApi(Build.VERSION_CODES.N)
public class BleScanner extends BleScanner2 implements FlushTask<Object> {
    private static final Logger LOGGER = LoggerFactory.getLogger(BleScanner.class);
    private static final int SCAN_TIMEOUT_MILLIS = 60000;

    private final TimeoutWatchdog<Object> timeoutWatchdog;

    public BleScanner(Context ctx, BleEventSink sink, ScanConfig scanConfig, BleContext bleContext) {
        super(ctx, sink, scanConfig, bleContext);
        // The watchdog gets the sink and this scanner as its flush task, with a 60000 ms timeout.
        this.timeoutWatchdog = new TimeoutWatchdog<>(sink, this, SCAN_TIMEOUT_MILLIS);
    }

    @Override
    public boolean stopScan() throws SecurityException {
        this.timeoutWatchdog.cancel();
        return super.stopScan();
    }

    @Override
    public ScanSettings.Builder createScanSettings(int mode) {
        // Both values of 1 are ScanSettings.MATCH_MODE_AGGRESSIVE and
        // ScanSettings.CALLBACK_TYPE_ALL_MATCHES.
        return super.createScanSettings(mode).setMatchMode(1).setCallbackType(1);
    }

    @Override
    public boolean startScan() {
        // The watchdog is armed before the parent starts, so it stays armed even if this call
        // returns false.
        this.timeoutWatchdog.start();
        return super.startScan();
    }

    @Override
    public void resumeScan() {
        this.timeoutWatchdog.cancel();
        super.resumeScan();
    }

    @Override
    public void onScanResult2(Object scanResult) {
        if (!this.isScanEnabled() && isScanning()) {
            restartScan();
        }
    }
}
