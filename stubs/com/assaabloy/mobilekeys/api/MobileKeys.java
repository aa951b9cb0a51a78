// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): the endpoint and its keys.
package com.assaabloy.mobilekeys.api;

import java.util.List;

public interface MobileKeys {
    boolean isEndpointSetupComplete() throws MobileKeysException;

    void endpointSetup(MobileKeysCallback callback, String invitationCode);

    void endpointUpdate(MobileKeysCallback callback);

    void unregisterEndpoint(MobileKeysCallback callback);

    List<MobileKey> listMobileKeys() throws MobileKeysException;

    EndpointInfo getEndpointInfo() throws MobileKeysException;

    void addListener(MobileKeysListener listener);

    void removeListener(MobileKeysListener listener);
}
