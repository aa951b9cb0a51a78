// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): settings for opening readers over the network.
package com.assaabloy.mobilekeys.api.network;

public class NetworkParameters {
    private final int timeoutMillis;

    public NetworkParameters(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }
}
