// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): key material for the authenticated key exchange.
package com.assaabloy.mobilekeys.api.tsm;

public interface SetupAkeKey {
    void prepare();
}
