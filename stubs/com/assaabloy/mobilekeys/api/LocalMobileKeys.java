// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): the endpoint kept on the phone; keys come in through storeMobileKey (what the vendor server would push on endpointUpdate).
package com.assaabloy.mobilekeys.api;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocalMobileKeys implements MobileKeys {
    private final List<MobileKey> keys = new ArrayList<>();
    private final Set<MobileKeysListener> listeners = new HashSet<>();
    private EndpointInfo endpoint;

    @Override
    public synchronized boolean isEndpointSetupComplete() {
        return endpoint != null;
    }

    @Override
    public void endpointSetup(MobileKeysCallback callback, String invitationCode) {
        if (invitationCode == null || invitationCode.isEmpty()) {
            callback.handleMobileKeysTransactionFailed(new MobileKeysException(MobileKeysApiErrorCode.INTERNAL_ERROR));
            return;
        }
        synchronized (this) {
            endpoint = new EndpointInfo(invitationCode);
        }
        callback.handleMobileKeysTransactionCompleted();
    }

    @Override
    public void endpointUpdate(MobileKeysCallback callback) {
        if (!isEndpointSetupComplete()) {
            callback.handleMobileKeysTransactionFailed(new MobileKeysException(MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP));
            return;
        }
        callback.handleMobileKeysTransactionCompleted();
    }

    @Override
    public void unregisterEndpoint(MobileKeysCallback callback) {
        synchronized (this) {
            endpoint = null;
            keys.clear();
        }
        callback.handleMobileKeysTransactionCompleted();
    }

    @Override
    public synchronized List<MobileKey> listMobileKeys() throws MobileKeysException {
        if (endpoint == null) {
            throw new MobileKeysException(MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP);
        }
        return new ArrayList<>(keys);
    }

    @Override
    public synchronized EndpointInfo getEndpointInfo() throws MobileKeysException {
        if (endpoint == null) {
            throw new MobileKeysException(MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP);
        }
        return endpoint;
    }

    @Override
    public synchronized void addListener(MobileKeysListener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void removeListener(MobileKeysListener listener) {
        listeners.remove(listener);
    }

    /** Server side: stores a key issued to this endpoint; the next endpointUpdate lists it. */
    public void storeMobileKey(MobileKey key) {
        List<MobileKeysListener> copy;
        synchronized (this) {
            keys.add(key);
            copy = new ArrayList<>(listeners);
        }
        for (MobileKeysListener listener : copy) {
            listener.onMobileKeysChanged(1);
        }
    }

    synchronized List<MobileKey> storedKeys() {
        return endpoint == null ? new ArrayList<MobileKey>() : new ArrayList<>(keys);
    }
}
