/*
 * Opens a GATT connection with the API 26 overload of connectGatt, which passes the transport and
 * PHY flags from the connection options in addition to the auto-connect flag. All other connection
 * behaviour is inherited from GattConnector.
 */
package app.crypto

import android.annotation.TargetApi
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context
import com.assaabloy.mobilekeys.api.ble.util.UuidPair

@TargetApi(26)
class Api26GattConnector(
    context: Context,
    bleEventSink: BleEventSink,
    uuidPairs: Map<Int, UuidPair>,
    connectionOptions: ConnectionOptions,
    callbacks: Callbacks,
    settings: Callbacks.Settings
) : GattConnector(context,
    bleEventSink,
    uuidPairs,
    connectionOptions,
    callbacks,
    settings
) {
    override fun connectGatt(
        device: BluetoothDevice,
        callback: GattStatusCallback
    ): BluetoothGatt? {
        return device.connectGatt(
            context(),
            connectionOptions().autoConnect(),
            callback,
            connectionOptions().transportFlags(),
            connectionOptions().physicalFlags()
        )
    }

}
