/*
 * Opens a GATT connection through the four-argument connectGatt overload, taking auto-connect and
 * transport settings from the connection options while GattConnection supplies everything else.
 */
package app.crypto

import android.annotation.TargetApi
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context
import com.assaabloy.mobilekeys.api.ble.util.UuidPair

@TargetApi(23)
open class GattConnector(
    context: Context,
    bleEventSink: BleEventSink,
    map: Map<Int, UuidPair>,
    connectionOptions: ConnectionOptions,
    bleCompatibility: BleCompatibility,
    compatibility: BleCompatibility.CompatibilityResult
) : GattConnection(context, bleEventSink, map, connectionOptions, bleCompatibility, compatibility) {
    /**
     * Returns the platform's BluetoothGatt directly; the transport overload requires API 23,
     * matching the TargetApi annotation.
     */
    override fun connectGatt(device: BluetoothDevice, callback: GattStatusCallback): BluetoothGatt {
        return device.connectGatt(
            context,
            connectionOptions.autoConnect(),
            callback,
            connectionOptions.transportFlags()
        )
    }
}
