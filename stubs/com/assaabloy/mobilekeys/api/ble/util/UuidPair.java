// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): service and characteristic UUIDs of one lock service code.
package com.assaabloy.mobilekeys.api.ble.util;

import java.util.UUID;

public class UuidPair {
    private final UUID serviceUuid;
    private final UUID characteristicUuid;

    public UuidPair(UUID serviceUuid, UUID characteristicUuid) {
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
    }

    /** Derives the pair from the service code (name-based UUIDs: no vendor values are held here). */
    public static UuidPair forServiceCode(int code) {
        return new UuidPair(UUID.nameUUIDFromBytes(("service-" + code).getBytes()),
                UUID.nameUUIDFromBytes(("characteristic-" + code).getBytes()));
    }

    public UUID getServiceUuid() { return serviceUuid; }

    public UUID getCharacteristicUuid() { return characteristicUuid; }
}
