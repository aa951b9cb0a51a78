/*
 * Supplies the API 21 form of each GATT step the base connection overrides. It connects without
 * transport or PHY choices, requests the largest MTU when the options ask for negotiation,
 * forwards MTU changes to the session listener, and requests a connection priority. Each request
 * sets the session state before the platform call, so the step in progress is recorded.
 */
package app.crypto

import android.annotation.TargetApi
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context
import com.assaabloy.mobilekeys.api.ble.SessionState
import com.assaabloy.mobilekeys.api.ble.util.GattErrors
import com.assaabloy.mobilekeys.api.ble.util.UuidPair

@TargetApi(21)
open class GattConnection(
    context: Context,
    bleEventSink: BleEventSink,
    uuidPairs: Map<Int, UuidPair>,
    connectionOptions: ConnectionOptions,
    callbacks: Callbacks,
    settings: Callbacks.Settings
) :
    BaseGattConnection(
        context,
        bleEventSink,
        uuidPairs,
        connectionOptions,
        callbacks,
        settings
    ) {
    private val logger = loggerFor<GattConnection>()


    /**
     * Returns true only when negotiation is enabled and the platform accepts the request. When
     * negotiation is disabled, the session state stays as it was.
     */
    override fun requestMtuUpdate(gatt: BluetoothGatt): Boolean {
        var ret = false
        if (connectionOptions().shouldNegotiateMtu()) {
            setSessionState(SessionState.REQUESTING_MTU_UPDATE)
            // 517 is the largest MTU a BLE link can negotiate
            ret = gatt.requestMtu(517)
        }
        return ret
    }

    override fun notifyMtuChanged(mtu: Int) {
        // Nothing happens when no session listener is set.
        sessionListener()?.onMtuChanged(mtu)
    }

    override fun setConnectionPriority(
        gatt: BluetoothGatt,
        connectionPriority: Int
    ) {
        // -1 leaves the connection priority unchanged
        if (connectionPriority == -1) return
        GattErrors.connectionPriorityToString(connectionPriority)

        setSessionState(SessionState.REQUEST_CONNECTION_PRIORITY)
        // The boolean result is not checked, so the state stays REQUEST_CONNECTION_PRIORITY even
        // if the platform refuses the request.
        gatt.requestConnectionPriority(connectionPriority)
    }

    override fun connectGatt(
        device: BluetoothDevice,
        callback: GattStatusCallback
    ): BluetoothGatt? {
        return device.connectGatt(
            context(),
            connectionOptions().autoConnect(),
            callback
        )
    }

}
