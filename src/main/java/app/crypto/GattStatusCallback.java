package app.crypto;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.assaabloy.mobilekeys.api.ble.util.GattErrors;
import com.assaabloy.mobilekeys.common.tools.HexUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GattStatusCallback extends BluetoothGattCallback {
    private static final Logger LOGGER;

    static {
        LOGGER = LoggerFactory.getLogger(GattStatusCallback.class);
    }

    private void checkStatus(int gattStatus, String operation) {
        if (gattStatus != BluetoothGatt.GATT_SUCCESS) {
            GattErrors.gattStatusToMessage(gattStatus);
            String error = StringTable.decodeKeyed(
                "",
                    '¯',
                    '\u0004'
            ) +
            operation + StringTable.decodeKeyed(
                "",
                    'Æ',
                    '\u0001'
            )
            + gattStatus + StringTable.decodeKeyed(
                    "",
                    'Ù',
                    '\u0003'
            ) + GattErrors.gattStatusToMessage(gattStatus) + StringTable.decode(
                    "",
                        '\u009f',
                        '\u008e',
                        '\u0001'
            );

            throw new GattStatusException(error, false);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        characteristic.toString();
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        characteristic.toString();
        GattErrors.gattStatusToMessage(status);
        checkStatus(status, StringTable.decodeKeyed(
            "",
                (char) 144,
                '\u0002'
        ));
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        HexUtils.toHex(characteristic.getValue());
        GattErrors.gattStatusToMessage(status);
        checkStatus(status, StringTable.decodeKeyed(
                "",
                (char) 229,
                '\u0001'
        ));
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        GattErrors.connectionStateToString(newState);
        GattErrors.gattConnectionStatusToMessage(status);
    }


    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        descriptor.toString();
        GattErrors.gattStatusToMessage(status);
        checkStatus(status, StringTable.decode(
                "",
                (char) 140,
                '}',
                '\u0003'
        ));

    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        descriptor.toString();
        GattErrors.gattStatusToMessage(status);
        checkStatus(status, StringTable.decodeKeyed(
                "",
                (char) 152,
                '\u0004'
        ));
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        GattErrors.gattStatusToMessage(status);
        checkStatus(status, StringTable.decode(
                "",
                '\'',
                '\u0004',
                '\0'
        ));
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        GattErrors.gattStatusToMessage(status);
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        GattErrors.gattStatusToMessage(status);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        GattErrors.gattStatusToMessage(status);
        checkStatus(status, StringTable.decodeKeyed(
            "",
                (char) 171,
                '\u0002'
        ));
    }
}
