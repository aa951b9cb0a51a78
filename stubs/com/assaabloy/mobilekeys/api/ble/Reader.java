// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): a lock reader in range (the device).
package com.assaabloy.mobilekeys.api.ble;

public class Reader {
    private final String name;
    private final boolean networkSupported;

    public Reader(String name, boolean networkSupported) {
        this.name = name;
        this.networkSupported = networkSupported;
    }

    public String getName() {
        return name;
    }

    public boolean isNetworkSupported() {
        return networkSupported;
    }

    @Override
    public String toString() {
        return "Reader(" + name + ")";
    }
}
