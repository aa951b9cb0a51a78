/*
 * Runs Android BLE scanning for the service UUIDs that bleContext supplies and turns each scan
 * result into a ScanRecordHolder for the rest of the scanner. enableScan and disableScan set a
 * flag and hand off to updateScan. startScan turns that flag and the configured ScanMode into a
 * platform scan mode and restarts the platform scan only when the mode differs or no scan is
 * running. scanCallback holds the one active callback, so stopScan can find it, and lastScanMode
 * records the mode startScan last started. Results are handled on eventSink, which scores each
 * one's signal strength before it is dispatched and delivered.
 */
package app.crypto

import android.annotation.TargetApi
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build
import android.os.ParcelUuid

import com.assaabloy.mobilekeys.api.ble.ScanMode

import java.util.Collections
import java.util.TreeMap

import org.slf4j.LoggerFactory

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
open class BleScanner2(
        context: Context,
        eventSink: BleEventSink,
        scanConfig: ScanConfig,
        bleContext: BleContext
) : BaseScanner(context, eventSink, scanConfig, bleContext),
        BluetoothModeListener {

    /**
     * Only scanModeValue reads this flag, where it chooses balanced over low power in the
     * power-saving mode.
     */
    private var scanEnabled = false
    /**
     * This is null when no scan started by this class is active, which makes a second stopScan a
     * no-op.
     */
    private var scanCallback: ScanCallback? = null
    var lastScanMode = 0
        private set

    companion object {
        private val logger = LoggerFactory.getLogger(BleScanner2::class.java)

        /**
         * Keys are RSSI thresholds in dBm and values are levels from 0 to 10, in steps of 3 dBm;
         * the MIN_VALUE key catches every weaker signal.
         */
        private val RSSI_LEVELS: TreeMap<Int, Int> = let {
            val levels = TreeMap<Int, Int>()

            levels.put(-43, 10)
            levels.put(-46, 9)
            levels.put(-49, 8)
            levels.put(-52, 7)
            levels.put(-55, 6)
            levels.put(-58, 5)
            levels.put(-61, 4)
            levels.put(-64, 3)
            levels.put(-67, 2)
            levels.put(-70, 1)
            levels.put(Integer.MIN_VALUE, 0)

            levels
        }

        /**
         * This sorts in ascending RSSI order, so batch results are queued weakest first.
         */
        private val RSSI_ORDER = Comparator<ScanResult> { lhs, rhs -> lhs.rssi - rhs.rssi }

        /**
         * Lookup RSSI level.
         */
        fun lookupRssiLevel(rssi: Int): Int {
            // lowerEntry takes the greatest key strictly below rssi, so -50 maps to -52 and level
            // 7, while exactly -43 falls to -46 and level 9.
            return RSSI_LEVELS.lowerEntry(rssi).value
        }
    }

    override fun onStateIdle() {}

    val isScanEnabled: Boolean
        get() = scanEnabled

    override fun enableScan() {
        scanEnabled = true
        updateScan()
    }

    override fun disableScan() {
        scanEnabled = false
        updateScan()
    }

    override fun onStateReset() {}

    /**
     * The callback is stopped first so that the startScan check cannot return early while a scan
     * is still running.
     */
    override fun resumeScan() {
        stopScan()
        startScan()
    }

    override fun startScan(): Boolean {
        try {
            val newScanMode = scanModeValue(scanEnabled)
            // When a scan is running in the same mode, the method returns false without changing
            // the scan.
            if (isScanning && newScanMode == lastScanMode) { // restart only if required
                return false
            }
            val bluetoothScanner = bluetoothScanner
            if (bluetoothScanner != null) {
                // Only the values are used to build filters, and each gives one service-UUID
                // filter.
                val filterMap = bleContext.lockServiceCodeUuids()
                val uuids = filterMap.keys
                // A single builder is reused for every filter, so any settings already on a
                // builder from bleContext carry into every filter.
                val filterBuilder = bleContext.scanFilterBuilder() ?: ScanFilter.Builder()

                val scanFilterList = filterMap.values.map {
                    filterBuilder.setServiceUuid(ParcelUuid(it.serviceUuid))
                            .build()
                }

                // Settings from bleContext take precedence, and in that case newScanMode does not
                // reach the scan settings.
                val scanSettings = bleContext.scanSettings() ?: createScanSettings(newScanMode).build()
                stopScan() // a scan running in the old mode stops before the new one starts
                val callback = ScanResultCallback()
                scanCallback = callback
                bluetoothScanner.startScan(scanFilterList, scanSettings, callback)
                // The mode is recorded only after startScan returns without throwing, so a failed
                // start leaves the old value in place.
                lastScanMode = newScanMode
                return true
            }
        } catch (e: SecurityException) {
            logger.warn(e.message)
        } catch (e: Exception) {
            logger.warn(e.message)
        }
        return false
    }

    /**
     * This returns true even when there was no callback or no scanner.
     */
    override fun stopScan(): Boolean {
        val callback = scanCallback
        if (callback != null) {
            bluetoothScanner?.run {
                stopScan(callback)
                scanCallback = null
            }
        }
        return true
    }

    override fun restartScan() {
        stopScan()
        startScan()
    }

    override fun isScanRunning(): Boolean {
        return isBluetoothEnabled && !isScanning
    }

    /**
     * With OPTIMIZE_PERFORMANCE the result is low latency whatever the flag says; with
     * OPTIMIZE_POWER_CONSUMPTION the flag selects balanced or low power.
     */
    private fun scanModeValue(enabled: Boolean) = when (bleContext.scanMode()) {
        ScanMode.OPTIMIZE_PERFORMANCE -> ScanSettings.SCAN_MODE_LOW_LATENCY
        ScanMode.OPTIMIZE_POWER_CONSUMPTION -> if (enabled) {
            ScanSettings.SCAN_MODE_BALANCED
        } else {
            ScanSettings.SCAN_MODE_LOW_POWER
        }
        else -> throw UnsupportedOperationException(StringDecoder.decode("", '\u00a4', '\u00a6', '\u0002'))
    }

    /**
     * A report delay of 0 asks the platform to report each result as it arrives instead of in
     * batches.
     */
    open fun createScanSettings(scanMode: Int): ScanSettings.Builder {
        return ScanSettings.Builder()
                .setScanMode(scanMode)
                .setReportDelay(0L)
    }

    /**
     * The scanner is looked up on every access.
     */
    private val bluetoothScanner: BluetoothLeScanner?
        get() {
            val bluetoothAdapter = bluetoothAdapter()
            return bluetoothAdapter.bluetoothLeScanner
        }

    private inner class ScanResultCallback : ScanCallback() {

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // The result is processed on eventSink rather than on the Bluetooth callback thread.
            eventSink.execute(Runnable {
                try {
                    val device = result.device
                    // For example, an RSSI of -50 gives level 7, so the adjusted value is -43.
                    val rssiLevel = lookupRssiLevel(result.rssi)
                    val identifier = device.address

                    // RSSI adjusted by its level
                    val sibling = result.rssi + rssiLevel

                    val scanRecord = result.scanRecord
                    if (scanRecord != null) {
                        val data = scanRecord.bytes
                        val timestamp = result.timestampNanos
                        // timestampNanos divided by 1,000,000 gives milliseconds, so 5,000,000,000
                        // ns becomes 5000.
                        val scanRecordHolder = ScanRecordHolder.create(identifier, sibling, data, timestamp / 1_000_000)
                        dispatchResult(scanRecordHolder)
                        scanRecordHolder.deliver()
                    } else throw NullPointerException()
                } catch (e: SecurityException) {
                    logger.warn(e.message)
                }
            })
        }

        override fun onBatchScanResults(results: List<ScanResult>) {
            logger.debug("onBatchScanResults() {}", results.size)
            // The list passed in is sorted in place before each entry is queued as its own task.
            Collections.sort(results, RSSI_ORDER)
            for (res in results) {
                eventSink.execute(Runnable {
                    try {
                        val device = res.device
                        val identifier = device.address
                        val rssiLevel = lookupRssiLevel(res.rssi)

                        // RSSI adjusted by its level
                        val sibling = res.rssi + rssiLevel
                        val scanRecord = res.scanRecord
                        if (scanRecord != null) {
                            val data = scanRecord.bytes
                            val timestamp = res.timestampNanos
                            val scanRecordHolder = ScanRecordHolder.create(identifier, sibling, data, timestamp / 1_000_000)
                            dispatchResult(scanRecordHolder)
                            scanRecordHolder.deliver()
                        } else throw NullPointerException()
                    } catch (e: SecurityException) {
                        logger.warn(e.message)
                    }
                })
            }
        }

        /**
         * On failure the scan state is handed back to updateScan.
         */
        override fun onScanFailed(errorCode: Int) {
            logger.debug("onScanFailed() {}", errorCode)
            updateScan()
        }
    }
}
