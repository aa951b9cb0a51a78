/*
 * Runs the BLE reader controllers for the central, peripheral and dual Bluetooth modes that the
 * scan configuration reports. initControllers builds the controllers, startBluetoothMode prepares
 * them and applyBluetoothMode starts them. That order must hold before either lateinit controller
 * is read. On a mode change, switchBluetoothMode stops the old controllers, which are then rebuilt
 * and restarted, except that central-to-dual only adds the peripheral controller. In dual mode,
 * the screen receiver and NFC callbacks start the peripheral reader when NFC cannot serve, and
 * both controllers share one StateHolder.
 */
package app.crypto

import android.content.Context
import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ReaderConnectionController
import com.assaabloy.mobilekeys.api.ble.BluetoothMode
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.ble.util.ScreenOnOffReceiver
import com.assaabloy.mobilekeys.api.hce.NfcParameters
import com.assaabloy.mobilekeys.api.hce.NfcSupportHelper
import java.util.concurrent.Semaphore

/**
 * Manages the SDK's BLE readers for the following modes.
 * <ol>
 *     <li>[com.assaabloy.mobilekeys.api.ble.BluetoothMode.CENTRAL] mode, handled by the
 * central controller.</li>
 *
 *     <li>[com.assaabloy.mobilekeys.api.ble.BluetoothMode.PERIPHERAL] mode, handled by the
 * peripheral controller.</li>
 *
 *     <li>[com.assaabloy.mobilekeys.api.ble.BluetoothMode.DUAL] mode, where both controllers
 * are used and the peripheral controller follows the screen and NFC state.</li>
 * </ol>
 *
 * This class implements following main functions:
 * <ol>
 * <li>[applyBluetoothMode] to start the controller of the mode.
 * <li>[startBluetoothMode] to prepare the [com.assaabloy.mobilekeys.api.ble.BluetoothMode]
 * specific controllers.
 * <li>[restartBluetoothMode] to apply the current mode again.
 * <li>[onBluetoothModeChanged] to stop and set up the controllers when the mode changes.
 * </ol>
 */
class ReaderModeController(
    private val context: Context,
    private val scanConfiguration: ScanConfiguration,
    private val bleEnvironment: BleEnvironment,
    private val mobileKeys: MobileKeys
) : BluetoothModeListener,
    BluetoothModeNotifier.Listener, ScreenOnOffReceiver.ScreenOnOffListener {
    /**
     * Assigned only by initControllers when the mode has the peripheral flag; reading it before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var peripheralController: BleReaderManager

    /**
     * Assigned only by initControllers when the mode has the central flag; the same lateinit rule
     * applies.
     */
    private lateinit var centralController: BleOpeningController

    /**
     * Stays null until initControllers runs while the configured mode is dual; switchBluetoothMode
     * unregisters it before stopping controllers.
     */
    private var screenReceiver: ScreenOnOffReceiver? = null

    /**
     * The same instance goes to every controller built below, so central and peripheral readers
     * share one state.
     */
    private var stateHolder = StateHolder()

    /**
     * Reads the NFC parameters again on each call, so nothing is cached here.
     */
    private fun canAttemptNfcWithScreenOff(): Boolean {
        val predicate = getNfcParameters().attemptNfcWithScreenOff()
        return predicate
    }

    /**
     * Starts one controller: the central one whenever mode.central is set, otherwise the
     * peripheral one. The chosen controller must already be created and prepared.
     */
    fun applyBluetoothMode(
        mode: BluetoothMode = getBluetoothMode(),
        applyListenSettings: Boolean = true
    ) {
        // Callers that only need the controller started pass false to skip handing this object to
        // the scan configuration again.
        if (applyListenSettings) {
            scanConfiguration.bg00670067ggg0067(this)
        }
        if (mode.central) {
            centralController.start()
        } else {
            peripheralController.start()
        }
    }

    /**
     * The answer comes from the predicate held by the current NFC parameters and can change
     * between calls.
     */
    private fun canAttemptNfc(): Boolean {
        val parameters = getNfcParameters()
        val predicate = parameters.attemptNfcPredicate()
        return predicate.attemptNfc()
    }

    private fun getBluetoothMode(): BluetoothMode {
        return scanConfiguration.bluetoothMode()
    }

    /**
     * Acts only in dual mode with the peripheral reader already active; otherwise the call does
     * nothing.
     */
    override fun resumePeripheralAdvertising() {
        if (getBluetoothMode() == BluetoothMode.DUAL) {
            if (peripheralController.isActive()) {
                peripheralController.restart()
            }
        }
    }

    /**
     * Each call builds a new peripheral reader with a passive strategy, its own session factory
     * and channel, and the shared state holder.
     */
    fun createPeripheralController(environment: BleEnvironment, keys: MobileKeys): BleReaderManager {
        val observer = PassiveStrategy()
        val sessionFactory = SessionFactory(false)
        val seosReaderChannel = SeosReaderChannel(keys)
        return BleReaderManager(
            environment,
            observer,
            sessionFactory,
            seosReaderChannel,
            stateHolder
        )
    }

    /**
     * The peripheral controller is prepared only for exactly PERIPHERAL. In dual mode,
     * onNfcAvailabilityChanged or onScreenOff prepares it later, just before starting it.
     */
    fun startBluetoothMode(mode: BluetoothMode) {
        if (mode.central) {
            centralController.prepare(context, scanConfiguration)
        }
        if (mode.peripheral && mode == BluetoothMode.PERIPHERAL) {
            peripheralController.prepare(context, scanConfiguration)
        }
    }

    override fun onBluetoothModeChanged(previousMode: BluetoothMode, currentMode: BluetoothMode) {
        // An unchanged mode needs no teardown or rebuild.
        if (previousMode == currentMode) {
            return
        }
        val updatedMode = currentMode
        // The central controller keeps running; only the peripheral controller and a transition
        // callback for this object are added.
        if (previousMode == BluetoothMode.CENTRAL && updatedMode == BluetoothMode.DUAL) {
            initControllers(BluetoothMode.PERIPHERAL)
            bleEnvironment.registerModeTransition(
                ModeTransitionCallback(this)
            )
        } else if (previousMode == BluetoothMode.DUAL && updatedMode == BluetoothMode.CENTRAL) {
            // Only the peripheral controller is stopped, the central one stays running, and the
            // scan configuration call in switchBluetoothMode is skipped.
            switchBluetoothMode(BluetoothMode.PERIPHERAL, false)
        } else {
            // Any other change stops the previous mode's controllers, then rebuilds, prepares and
            // starts controllers for the mode now configured.
            switchBluetoothMode(previousMode)
            reapplyMode()
            restartBluetoothMode()
        }
    }

    /**
     * Example: HCE on, predicate true, screen-off NFC false and NFC supported true give
     * stopController false, so nothing starts.
     */
    override fun onNfcAvailabilityChanged() {
        if (getBluetoothMode() == BluetoothMode.DUAL) {
            // The peripheral reader takes over whenever NFC cannot be used.
            val stopController: Boolean = if (peripheralController.isActive()) {
                // An active peripheral reader already covers this case, so the callback returns
                // before the checks.
                return
            } else if (!NfcSupportHelper.isNfcHceEnabled(context)) {
                true
            } else if (!canAttemptNfc()) {
                true
            } else {
                !(canAttemptNfcWithScreenOff() || NfcCapabilityChecker.isNfcSupported(context))
            }
            if (stopController) {
                peripheralController.prepare(context, scanConfiguration)
                peripheralController.start()
            }
        }
    }

    /**
     * Stops the controllers for the flags in mode without waiting. If complete is given, it runs
     * from a posted main-thread block once every stop callback has released its permit.
     */
    fun switchBluetoothMode(
        mode: BluetoothMode = getBluetoothMode(),
        applyFileSettings: Boolean = true,
        complete: (() -> Unit)? = null
    ) {
        // Unregistering first keeps screen events from restarting the peripheral reader while it
        // is being stopped.
        screenReceiver?.unRegister()
        if (applyFileSettings) {
            scanConfiguration.b006700670067ggg0067()
        }
        // One permit per controller being stopped, released when that controller has stopped.
        val controllerSize = listOf(mode.peripheral, mode.central).count { it }
        // Example: both flags give two permits, and the two acquires below bring the count to
        // zero. Each stop callback then adds one back.
        val lock = Semaphore(controllerSize)
        if (mode.peripheral) {
            lock.acquire()
            peripheralController.stopAsync { lock.release() }
        }
        if (mode.central) {
            lock.acquire()
            centralController.stopAsync { lock.release() }
        }
        // Acquiring all permits succeeds only after every stop callback has run; they are then
        // returned and complete is called. With no flags the size is zero, so the block runs at
        // once.
        if (complete != null) MainThreadDispatcher.post {
            lock.acquire(controllerSize)
            lock.release(controllerSize)
            complete()
        }
    }

    override fun onSessionIdle() {
    }

    /**
     * Looked up through the MobileKeysApi singleton on every call rather than stored.
     */
    fun getNfcParameters(): NfcParameters {
        val mobileKeysApi: MobileKeysApi = MobileKeysApi.getInstance()
        val readerConnectionController: ReaderConnectionController =
            mobileKeysApi.getReaderConnectionController()
        val nfcParameters: NfcParameters = readerConnectionController.getNfcParameters()
        return nfcParameters
    }

    /**
     * Builds a new central controller that receives this object, a central and a peripheral
     * strategy, and the shared state holder.
     */
    fun createCentralController(environment: BleEnvironment, keys: MobileKeys): BleOpeningController {
        val factory = CentralStrategy()
        val peripheralStrategy = PeripheralStrategy()
        val sessionFactory = SessionFactory(false)
        val seosReaderChannel = SeosReaderChannel(keys)
        return BleOpeningController(
            environment,
            this,
            factory,
            peripheralStrategy,
            sessionFactory,
            seosReaderChannel,
            stateHolder
        )
    }

    /**
     * Neither rebuilds nor prepares controllers, so initControllers and startBluetoothMode must
     * have run for the current mode.
     */
    fun restartBluetoothMode() {
        val bluetoothMode = getBluetoothMode()
        applyBluetoothMode(bluetoothMode, true)
    }

    /**
     * Rebuilds and prepares controllers for the current mode without starting them;
     * restartBluetoothMode does the start.
     */
    fun reapplyMode() {
        val mode = getBluetoothMode()
        initControllers(mode)
        val bluetoothMode = getBluetoothMode()
        startBluetoothMode(bluetoothMode)
    }

    /**
     * Only controllers whose flag is set in mode are replaced, and the other keeps its earlier
     * instance. The screen receiver depends on the configured mode being dual, not on the mode
     * passed in.
     */
    fun initControllers(mode: BluetoothMode) {
        if (mode.central) {
            centralController = createCentralController(bleEnvironment, mobileKeys)
        }
        if (mode.peripheral) {
            peripheralController = createPeripheralController(bleEnvironment, mobileKeys)
            if (getBluetoothMode() == BluetoothMode.DUAL) {
                val receiver = ScreenOnOffReceiver(this, context)
                receiver.register()
                screenReceiver = receiver
            }
        }
    }

    /**
     * In dual mode the peripheral reader is restarted rather than stopped; in other modes
     * stopReader ends it.
     */
    override fun stopBluetoothControllers() {
        if (getBluetoothMode().central) {
            centralController.stop()
        }
        if (getBluetoothMode().peripheral) {
            if (getBluetoothMode() == BluetoothMode.DUAL) {
                peripheralController.restart()
            } else {
                peripheralController.stopReader()
            }
        }
    }

    override fun onNfcIdle() {
    }

    /**
     * In dual mode, disabled HCE or a refusing predicate return without action, unlike
     * onNfcAvailabilityChanged. Otherwise an idle peripheral reader starts only when NFC may not
     * be attempted with the screen off.
     */
    override fun onScreenOff() {
        if (getBluetoothMode() == BluetoothMode.DUAL) {
            val stopController: Boolean = if (peripheralController.isActive()) {
                return
            } else if (!NfcSupportHelper.isNfcHceEnabled(context)) {
                return
            } else if (!canAttemptNfc()) {
                return
            } else {
                !canAttemptNfcWithScreenOff()
            }
            if (stopController) {
                peripheralController.prepare(context, scanConfiguration)
                peripheralController.start()
            }
        }
    }

    /**
     * In dual mode with HCE on and NFC allowed, the peripheral reader is restarted whether or not
     * it is active.
     */
    override fun onScreenOn() {
        if (getBluetoothMode() == BluetoothMode.DUAL) {
            if (!NfcSupportHelper.isNfcHceEnabled(context)) {
                return
            }

            if (canAttemptNfc()) {
                peripheralController.restart()
            }
        }
    }

    /**
     * Mutable box for the ReaderFilterFactory shared by both controllers; it starts as null.
     */
    data class StateHolder(var state: ReaderFilterFactory? = null)
}
