// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): a server environment with the certificate pins to trust.
package com.assaabloy.mobilekeys.api.tsm;

public class Environment {
    private final String host;
    private final String[] pins;

    public Environment(String host, String... pins) {
        this.host = host;
        this.pins = pins;
    }

    public String getHost() { return host; }

    public String[] getPins() { return pins; }
}
