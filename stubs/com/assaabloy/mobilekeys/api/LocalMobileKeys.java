// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): the endpoint kept on the phone; keys come in through storeMobileKey (what the vendor server would push on endpointUpdate).
// Setup, update and unregister are transactions with the vendor's server: they answer later, on the main thread (update and unregister also take effect then).
package com.assaabloy.mobilekeys.api;

import android.os.Handler;
import android.os.Looper;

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
    public void endpointSetup(final MobileKeysCallback callback, final String invitationCode) {
        // The vendor's server takes the invitation at once; the answer comes later.
        final boolean accepted = invitationCode != null && !invitationCode.isEmpty();
        if (accepted) {
            synchronized (this) {
                endpoint = new EndpointInfo(invitationCode);
            }
        }
        later(new Runnable() {
            @Override
            public void run() {
                if (!accepted) {
                    callback.handleMobileKeysTransactionFailed(new MobileKeysException(MobileKeysApiErrorCode.INTERNAL_ERROR));
                    return;
                }
                callback.handleMobileKeysTransactionCompleted();
            }
        });
    }

    @Override
    public void endpointUpdate(final MobileKeysCallback callback) {
        later(new Runnable() {
            @Override
            public void run() {
                if (!isEndpointSetupComplete()) {
                    callback.handleMobileKeysTransactionFailed(new MobileKeysException(MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP));
                    return;
                }
                callback.handleMobileKeysTransactionCompleted();
            }
        });
    }

    @Override
    public void unregisterEndpoint(final MobileKeysCallback callback) {
        later(new Runnable() {
            @Override
            public void run() {
                synchronized (LocalMobileKeys.this) {
                    endpoint = null;
                    keys.clear();
                }
                callback.handleMobileKeysTransactionCompleted();
            }
        });
    }

    private static void later(Runnable transaction) {
        new Handler(Looper.getMainLooper()).post(transaction);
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
