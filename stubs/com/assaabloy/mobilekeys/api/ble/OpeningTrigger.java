// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): decides when and over what an opening runs.
package com.assaabloy.mobilekeys.api.ble;

public interface OpeningTrigger {
    enum ConnectionMode {
        BLE_ONLY,
        NETWORK_ONLY,
        BLE_AND_NETWORK
    }

    interface NetworkCondition {
        boolean shoudlUseNetwork(Reader reader);
    }

    ConnectionMode getConnectionMode();

    NetworkCondition getNetworkCondition();

    boolean failedNetworkShouldFallbackToBle();
}
