/*
 * Callbacks through which GattServerManager reports remote reads and writes, service enabling,
 * enabled and removed events, and connection changes; authorizeRead's result decides whether a
 * read is answered with data.
 */
package com.telmerex.mobile.sdk.ble;

import java.util.UUID;

public interface GattServerListener {

	void onCharacteristicWritten(BleService service,
			BleCharacteristic characteristic, UUID deviceUuid,
			int offset);

	void onCharacteristicRead(BleService lastService,
			BleCharacteristic lastReadCharacteristic, UUID deviceUuid,
			int offset);

	boolean authorizeRead(BleService service,
			BleCharacteristic bleCharacteristic, UUID deviceUuid,
			int readOffset);

	void onServiceEnabling(BleService bleService);

	void onServiceEnabled(BleService bleService);

	void onConnectionStateChanged(BleEnums.ConnectionState connectionState);

	void onServiceRemoved(BleService service);

}
