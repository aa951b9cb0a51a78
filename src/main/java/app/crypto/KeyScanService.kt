/*
 * Runs a started Android service that builds a ReaderModeController and switches on its reader and
 * Bluetooth modes. It does this only after BLE permission, BLE support and an initialized
 * MobileKeysApi are all confirmed. The companion's running flag is shared by all instances:
 * onStartCommand claims it, failed checks release it, and stopScanning clears it before stopping
 * BleScanService. Intent extras can promote the service to foreground with a notification or drop
 * its foreground state.
 */
package app.crypto

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ReaderConnectionController
import com.assaabloy.mobilekeys.api.ble.BleScanService
import com.assaabloy.mobilekeys.api.ble.BleSupportHelper
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.util.AndroidComponentUtil
import java.util.concurrent.atomic.AtomicBoolean
import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class KeyScanService : Service() {
    /**
     * Set only at the end of a successful first start; onDestroy stops it when present.
     */
    private var scanner: ReaderModeController? = null
    private var readerCallback: BleEnvironment? = null
    private var notification: Notification? = null

    open fun getMobileKeys(): MobileKeys {
        return MobileKeysApi.getInstance().mobileKeys
    }

    open fun getScanConfig(): ScanConfiguration {
        return getReaderConnectionController().scanConfiguration
    }

    open fun getReaderConnectionController(): ReaderConnectionController {
        return MobileKeysApi.getInstance().readerConnectionController
    }

    open fun createScanner(
        config: ScanConfiguration,
        callback: BleEnvironment
    ): ReaderModeController {
        return ReaderModeController(applicationContext, config, callback, getMobileKeys())
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // If onStartCommand returned before creating a controller, scanner is null and nothing is
        // stopped.
        scanner?.stop(onStopped = ScanStopAction(this))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            val notif = it.getParcelableExtra<Notification>(extraNotification)
            // A notification extra takes precedence over the stop extra. With neither extra, the
            // last stored notification is posted again so a restart keeps the service in
            // foreground.
            when {
                notif != null -> {
                    notification = notif
                    startForeground(notificationId, notif)
                }
                it.hasExtra(extraStopForeground) -> {
                    stopForeground(true)
                    notification = null
                }
                else -> notification?.let { current ->
                    startForeground(notificationId, current)
                }
            }
        }

        // compareAndSet returns true only when the flag was clear (false to true). A second start
        // while running gets false and, further down, skips building another controller.
        val wasStopped = running.compareAndSet(false, true)

        // On either failed check the flag is cleared and the service stops itself, so a later
        // start can claim it again; START_STICKY is still returned.
        if (!BleSupportHelper.hasBlePermission(this)) {
            running.set(false)
            stopSelf()
            return START_STICKY
        }

        val ctrl = MobileKeysApi.getInstance()
        if (!ctrl.isInitialized || !BleSupportHelper.supportsBle(this)) {
            running.set(false)
            stopSelf()
            return START_STICKY
        }

        // The checks above run on every start, but only the call that flipped the flag reaches
        // controller creation.
        if (!wasStopped) return START_STICKY

        val callback = BleEnvironment.lookup(StringTable.decode("", '5', '\u00d1', '\u0001')) as BleEnvironment
        readerCallback = callback

        val controller = createScanner(getScanConfig(), callback)
        // reapplyMode runs before restartBluetoothMode, and the controller is stored only after
        // both calls return.
        controller.reapplyMode()
        controller.restartBluetoothMode()
        scanner = controller

        return START_STICKY
    }

    companion object ServiceControl {
        @JvmField
        var extraNotification = StringTable.decode("", '\u009f', '\u00c5', '\u0003')
        @JvmField
        var extraStopForeground = StringTable.decode("", '\u00b2', '}', '\u0001')

        private var notificationId: Int = 432
        private val running = AtomicBoolean(false)
        private val log: Logger = LoggerFactory.getLogger(ServiceControl::class.java)

        init {
            // These assignments replace the initial extra keys
            extraNotification = StringTable.decodeKeyed("", '\\', '\u0001')
            extraStopForeground = StringTable.decodeKeyed("", '9', '\u0003')
            notificationId = 432
        }

        val runningFlag: AtomicBoolean get() = running

        fun setReaderCallback(service: KeyScanService, callback: BleEnvironment) {
            service.readerCallback = callback
        }

        fun getReaderCallback(service: KeyScanService): BleEnvironment? {
            return service.readerCallback
        }

        @JvmStatic
        fun stopScanning(context: Context) {
            // Returns at once unless the flag was set. Clearing it here also lets the next
            // onStartCommand build a fresh controller.
            val wasRunning = runningFlag.compareAndSet(true, false)
            log.let { }
            if (!wasRunning) return

            val intent = Intent(context, BleScanService::class.java)
            context.stopService(intent)
            // After the stop request, the BleScanService component is also disabled by passing
            // false.
            AndroidComponentUtil.toggleComponent(context, BleScanService::class.java, false)
        }
    }
}
