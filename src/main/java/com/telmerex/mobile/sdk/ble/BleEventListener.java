/*
 * Receives the events the manager forwards: characteristic value reads and writes, service
 * addition and removal, and mode and state changes. The boolean returned from onWriteRequest is
 * passed back as the answer to the request.
 */
package com.telmerex.mobile.sdk.ble;

import java.util.UUID;

public interface BleEventListener {

    void onValueRead(BleService property, BleCharacteristic serviceUuid, UUID uuidType, int characteristic);

    void onValueWritten(BleService property, BleCharacteristic serviceUuid, UUID uuidType, int characteristic);

    boolean onWriteRequest(BleService property, BleCharacteristic serviceUuid, UUID uuidType, int characteristic);

    void onServiceAdded(BleService service);

    void onServiceRemoved(BleService service);

    void onModeChanged(BleLibMode.Mode mode);

    void onStateChanged(BleEnums.BleState state);

}
