// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): the endpoint set up with an invitation code.
package com.assaabloy.mobilekeys.api;

public class EndpointInfo {
    private final String seosId;

    public EndpointInfo(String seosId) {
        this.seosId = seosId;
    }

    public String getSeosId() {
        return seosId;
    }
}
