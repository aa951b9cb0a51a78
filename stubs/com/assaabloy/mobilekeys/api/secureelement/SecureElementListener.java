// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): told when a secure element changes.
package com.assaabloy.mobilekeys.api.secureelement;

public interface SecureElementListener {
    void onSecureElementChange();
}
