// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): outcome of endpoint setup, update and unregister.
package com.assaabloy.mobilekeys.api;

public interface MobileKeysCallback {
    void handleMobileKeysTransactionCompleted();

    void handleMobileKeysTransactionFailed(MobileKeysException exception);
}
