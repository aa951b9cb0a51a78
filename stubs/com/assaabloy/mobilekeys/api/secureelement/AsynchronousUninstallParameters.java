// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): what to uninstall from a secure element.
package com.assaabloy.mobilekeys.api.secureelement;

public class AsynchronousUninstallParameters {
    private final byte[] aid;

    public AsynchronousUninstallParameters(byte[] aid) {
        this.aid = aid;
    }

    public byte[] getAid() {
        return aid;
    }
}
