/*
 * Starts a BLE opening session when run. It builds an opening job, a reader filter factory and a
 * scanner from the scan configuration and the controller's factories, then registers the assembled
 * session with the controller. Scanning begins as soon as the scanner is created, which is before
 * startSession is called. Dispatcher binding and the started notification come last.
 */
package app.crypto

import android.content.Context
import android.content.IntentFilter
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration

internal class ScanStartTask(
    private val controller: BleOpeningController,
    private val context: Context,
    private val scanConfiguration: ScanConfiguration,
): Runnable {
    override fun run() {
        // One DeviceMatcher instance supplies the job's compatibility check and also serves as the
        // session's deviceId.
        val deviceMatcher = DeviceMatcher();

        val openingJob = BleOpeningController.getJobFactory(controller).createOpeningJob(
            context,
            BleOpeningController.getEnvironment(controller),
            scanConfiguration.lockServiceCodeUuids(),
            controller,
            scanConfiguration.getReaderConnectionParams(),
            deviceMatcher.checkCompatibility()
        );
        // The root trigger is created against the controller before the session that holds it is
        // built.
        scanConfiguration.getRootOpeningTrigger().create(controller);

        val factory = controller.createReaderFilterFactory(
            scanConfiguration,
            BleOpeningController.getEnvironment(controller),
            scanConfiguration.getReaderScanningParams().getSignalFilterCreator()
        );

        val openingSession = BleOpeningController.OpeningSession(
            deviceId = deviceMatcher,
            context = context,
            readerFilterFactory = factory,
            rootOpeningTrigger = scanConfiguration.getRootOpeningTrigger(),
            commandChannel = CommandChannel(controller.getCommandHandler()),
            scanConfiguration = scanConfiguration,
            scanFilter = BleOpeningController.getScannerFactory(controller).createScanner(
                context,
                BleOpeningController.getEnvironment(controller),
                controller,
                scanConfiguration
            ).also { it.startScanning() },
            openingJob = openingJob
        );
        controller.startSession(openingSession);

        var intentFilter = IntentFilter(StringTable.decodeKeyed("", '\u00e8', '\u0004'));
        intentFilter.addAction(StringTable.decode("", '\u00a8', '\u00ee', '\u0001'));

        // This binds the dispatcher of the controller's current session, so it stays after
        // startSession.
        BleOpeningController.getDispatcherBinder(controller).bindDispatcher(controller.getSession().getDispatcher());
        BleOpeningController.notifyStarted(controller);
    }
}
