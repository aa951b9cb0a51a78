package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Holds a primary Gatt service built from copies of its characteristics' UUID, properties and
 * permissions; values and descriptors are not copied.
 */
final class BleService {

    private BluetoothGattService gattService;
    private ArrayList<BleCharacteristic> characteristics = new ArrayList<>(10);
    private BleEnums.ServiceState serviceState;

    static {
        HandlerHolder.getInstance();
    }

    /**
     * Generate a new Bluetooth LE service for the given characteristics.
     *
     * @param serviceUuid The UUID of the BLE service.
     * @param characteristics   The characteristics to add to the service.
     * @param secondaryUuid Not used by the service.
     * @throws ServiceException If an error occurs
     */
    public BleService(UUID serviceUuid, ArrayList<BleCharacteristic> characteristics, UUID secondaryUuid) throws ServiceException {
        // Copies the list so later changes to the caller's list do not affect this service; a null
        // list throws here.
        this.characteristics.addAll(characteristics);
        this.serviceState = BleEnums.ServiceState.ServiceStateInit;

        if (!createService(serviceUuid)) {
            throw new ServiceException("Error while create the Bluetooth Service");
        }
    }

    private boolean createService(UUID serviceUuid) {
        // An enabled service is never rebuilt; rebuild returns false for it.
        if (serviceState == BleEnums.ServiceState.ServiceStateEnabled) {
            return false;
        }

        this.gattService = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BleCharacteristic c : characteristics) {
            BluetoothGattCharacteristic bluetoothGattCharacteristic = new BluetoothGattCharacteristic(
                    c.getGattCharacteristic().getUuid(),
                    c.getGattCharacteristic().getProperties(),
                    c.getGattCharacteristic().getPermissions());

            this.gattService.addCharacteristic(bluetoothGattCharacteristic);
        }

        return true;
    }

    /**
     * Returns the UUID of the service.
     *
     * @return The UUID of the Gatt service.
     */
    public final UUID getUuid2() {
        return gattService.getUuid();
    }

    /**
     * Sets the service state
     *
     * @param serviceState the service enablement state
     */
    public void setServiceState(BleEnums.ServiceState serviceState) {
        this.serviceState = serviceState;
    }

    /**
     * Recreates the Gatt service for the given UUID unless the service is enabled.
     *
     * @param serviceUuid The UUID of the BLE service.
     * @return true if the service could be rebuilt, false if not
     */
    public boolean rebuild(UUID serviceUuid) throws BleException {
        return createService(serviceUuid);
    }

    /**
     * Returns the Gatt Service
     * @return the gatt service representing the service
     */
    public BluetoothGattService getGattService() {
        return gattService;
    }

    public void reset(UUID serviceUuid) {
    }

    /**
     * Returns the list of the characteristics in this service.
     *
     * @return The list of characteristics.
     */
    public final ArrayList<BleCharacteristic> getCharacteristics() {
        return this.characteristics;
    }

    public BleEnums.ServiceState getServiceState() {
        return serviceState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof BleService)) return false;

        // Compares UUID values, so two services with equal but distinct UUID objects count as equal.
        return this.getUuid2().equals(((BleService) o).getUuid2());
    }

    @Override
    public int hashCode() {
        return getUuid2().hashCode();
    }

    @Override
    public String toString() {
        String result = "Bluetooth Service with UUID";
        result += this.getUuid2();

        return "" + result;
    }
}
