/*
 * Open base callback for a Bluetooth GATT server. Each override either has an empty body or only
 * formats its arguments through HexUtils or GattErrors. None calls sendResponse, so a subclass
 * that must answer clients has to override the matching handler.
 */
package app.crypto

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService

import com.assaabloy.mobilekeys.api.ble.util.GattErrors
import com.assaabloy.mobilekeys.common.tools.HexUtils

import org.slf4j.Logger
import org.slf4j.LoggerFactory

open class GattServerCallback : BluetoothGattServerCallback() {

    private val logger: Logger = LoggerFactory.getLogger(GattServerCallback::class.java)!!

    /**
     * No reply is sent, so a subclass serving reads must override this and respond using requestId
     * and offset.
     */
    override fun onCharacteristicReadRequest(
        device: BluetoothDevice,
        requestId: Int,
        offset: Int,
        characteristic: BluetoothGattCharacteristic
    ) {
    }

    /**
     * Only hex-formats the written value; when responseNeeded is true, replying is left to an
     * override.
     */
    override fun onCharacteristicWriteRequest(
        device: BluetoothDevice,
        requestId: Int,
        characteristic: BluetoothGattCharacteristic,
        preparedWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        value: ByteArray
    ) {
        HexUtils.toHex(value)
    }

    /**
     * newState is a connection state and status is a connection status code, each turned into text
     * by its own GattErrors converter.
     */
    override fun onConnectionStateChange(device: BluetoothDevice, status: Int, newState: Int) {
        device.address
        GattErrors.connectionStateToString(newState)
        GattErrors.gattConnectionStatusToMessage(status)
    }

    override fun onDescriptorReadRequest(
        device: BluetoothDevice,
        requestId: Int,
        offset: Int,
        descriptor: BluetoothGattDescriptor
    ) {
    }

    /**
     * Descriptor writes, such as enabling notifications, get no reply here either.
     */
    override fun onDescriptorWriteRequest(
        device: BluetoothDevice,
        requestId: Int,
        descriptor: BluetoothGattDescriptor,
        preparedWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        value: ByteArray
    ) {
    }

    /**
     * Queued prepared writes are neither applied nor discarded in this base.
     */
    override fun onExecuteWrite(device: BluetoothDevice, requestId: Int, execute: Boolean) {
    }

    override fun onNotificationSent(device: BluetoothDevice, status: Int) {
        GattErrors.gattStatusToMessage(status)
    }

    /**
     * status is the result of adding the service, formatted as a GATT status message.
     */
    override fun onServiceAdded(status: Int, service: BluetoothGattService) {
        GattErrors.gattStatusToMessage(status)
    }
}
