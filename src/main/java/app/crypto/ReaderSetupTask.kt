/*
 * Runs one full setup of a BleReaderManager: it resets the manager, stores the context and scan
 * configuration, then builds and stores a reader config, a watchdog, a command channel, a started
 * state machine, a started scan session manager and a registered Bluetooth receiver. Later steps
 * read what earlier ones stored through the manager's getters.
 */
package app.crypto

import android.content.Context
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ble.BluetoothStateChangeReceiver
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration

class ReaderSetupTask(
    @JvmField val owner: BleReaderManager,
    @JvmField val context: Context,
    @JvmField val scanConfig: ScanConfiguration
) : Runnable {
    override fun run() {
        BleReaderManager.reset(owner)
        BleReaderManager.setContext(owner, context)
        BleReaderManager.setRunning(owner, false)
        BleReaderManager.setScanConfiguration(owner, scanConfig)
        val api = MobileKeysApi.getInstance()
        val controller_Reader = api.getReaderConnectionController()
        // The keys come from the API controller's scan configuration, and only the map's keys are
        // kept.
        val list = controller_Reader.getScanConfiguration().lockServiceCodeUuids().keySet()
        var keysList = list.toList()
        val config = BleReaderConfig(keysList)
        BleReaderManager.setReaderConfig(owner, config)
        // getConfig returns the config stored just above, so setReaderConfig must run first.
        val watchdog = ConnectionFactory.create(
            context,
            BleReaderManager.getConfig(owner),
            BleReaderManager.getHandler(owner),
            owner
        )
        BleReaderManager.setWatchdog(owner, watchdog)

        val mki = BleReaderManager.getMobileKeys(owner)
        // If the manager has no mobile keys instance, this throws after the watchdog is already
        // stored.
        val analytics = mki!!.getAnalytics()
        val connection = CommandChannel(analytics)
        BleReaderManager.setCommandChannel(owner, connection)

        val factory = BleReaderManager.getStateMachineFactory(owner)
        val stateMachine = factory.createStateMachine(
            BleReaderManager.getConfig(owner),
            context,
            owner,
            BleReaderManager.getHandler(owner)
        )
        stateMachine.start()
        BleReaderManager.setStateMachine(owner, stateMachine)

        val watchdogTask = ScanSessionManager(context, owner)
        watchdogTask.start()
        BleReaderManager.setScanSessionManager(owner, watchdogTask)

        val receiver = BluetoothStateChangeReceiver(owner, context)
        receiver.register()
        BleReaderManager.setBluetoothReceiver(owner, receiver)
    }
}
