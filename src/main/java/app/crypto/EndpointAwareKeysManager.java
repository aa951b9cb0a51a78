package app.crypto;

import android.content.SharedPreferences;

import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.EndpointInfo;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.MobileKeysListener;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementListener;

import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EndpointAwareKeysManager extends MobileKeysManagerImpl
        implements SecureElementListener, SharedPreferences.OnSharedPreferenceChangeListener {
    private static final Logger LOG = LoggerFactory.getLogger(EndpointAwareKeysManager.class);

    private final Set<MobileKeysListener> listeners = new HashSet<MobileKeysListener>();

    private final Executor executor;

    private EndpointInfo cachedEndpoint;

    private final ConnectionState endpointStore;


    private List<MobileKey> cachedKeys;


    public EndpointAwareKeysManager(
            SyncContext syncContext,
            Transport transport,
            ApiConfiguration apiConfiguration,
            Queue<QueuedCommand> taskQueue,
            Analytics analytics,
            ConnectionState endpointStore,
            SdkSettings sdkSettings,
            SessionFactory sessionFactory,
            KeyRepository keyRepository,
            ConfigStore configStore,
            Executor executor,
            Clock clock,
            ContextInitializer contextInitializer) {
        super(syncContext, transport, apiConfiguration, taskQueue, analytics, endpointStore, sdkSettings, sessionFactory, keyRepository, configStore, clock, contextInitializer);
        this.endpointStore = endpointStore;
        this.executor = executor;


    }

    private boolean endpointChanged() {
        try {
            EndpointInfo previous = this.cachedEndpoint;
            EndpointInfo current = super.getEndpointInfo();
            this.cachedEndpoint = current;
            return current != null && !current.equals(previous);
        } catch (Exception e) {
            this.cachedEndpoint = null;
            return false;
        }
    }

    private boolean keysChanged() {
        try {
            List<MobileKey> previous = this.cachedKeys;
            this.cachedKeys = super.listMobileKeys();
            return this.cachedKeys != null && !this.cachedKeys.equals(previous);
        } catch (Exception e) {
            this.cachedKeys = null;
            return false;
        }
    }

    private void notifyMobileKeysChanged(final int changedItems) {

        Runnable notifyListenersRunnable = new Runnable() {
            @Override
            public void run() {

                synchronized (listeners) {
                    for (MobileKeysListener listener : listeners) {
                        listener.onMobileKeysChanged(changedItems);
                    }
                }
            }
        };
        this.executor.execute(notifyListenersRunnable);
    }

    @Override
    public void addListener(MobileKeysListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized EndpointInfo getEndpointInfo() throws MobileKeysException {
        if (this.cachedEndpoint == null) {
            this.cachedEndpoint = super.getEndpointInfo();
        }
        return this.cachedEndpoint;
    }

    @Override
    public synchronized List<MobileKey> listMobileKeys() throws MobileKeysException {
        if (this.cachedKeys == null) {
            this.cachedKeys = super.listMobileKeys();
        }
        return this.cachedKeys;
    }

    @Override
    public synchronized void onSecureElementChange() {
        boolean isEndpoint = false;
        boolean isKey = false;
        try {
            isEndpoint = endpointChanged();
            isKey = keysChanged();
        } catch (Exception e) {
            // listeners are still told about any change detected so far
        } finally {
            int changedItems = (isEndpoint ? 1 : 0) | (isKey ? 2 : 0);
            if (changedItems != 0) {
                notifyMobileKeysChanged(changedItems);
            }
        }
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (key.endsWith(StringTable.decode("", 'C', '\u008b', '\u0001'))) {
            EndpointInfo endpoint = this.cachedEndpoint;
            if (endpoint != null) {
                String seosId = endpoint.getSeosId();
                if (!StringTable.decode("", 'J', '5', '\u0003').equals(seosId)) {
                    EndpointInfo current = this.cachedEndpoint;
                    current.bmmmmmm006D(this.endpointStore.findConfig(current.getSeosId()));
                }
            }
        }
    }

    @Override
    public void removeListener(MobileKeysListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
