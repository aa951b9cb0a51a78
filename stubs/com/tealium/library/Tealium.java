// Stand-in for the Tealium tag-management SDK's Tealium class (com.tealium.library.Tealium): named
// instances with their persistent data source (SharedPreferences) and a track call that merges the
// event data with the instance's account/profile/environment and writes the dispatch to the log.
// Nothing is sent anywhere.
package com.tealium.library;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a new instance on each createInstance call and keeps none by name, unlike the Tealium
 * library; instances with the same name share one SharedPreferences file. track puts the account,
 * profile, environment and event fields first, then the persistent data, then the event data, so
 * later keys overwrite earlier ones, and it only logs the result.
 */
public final class Tealium {

    private final String name;
    private final Config config;
    private final DataSources dataSources;

    private Tealium(String name, Config config) {
        this.name = name;
        this.config = config;
        this.dataSources = new DataSources(config.application.getSharedPreferences("tealium.datasources." + name, Context.MODE_PRIVATE));
    }

    public static synchronized Tealium createInstance(String name, Config config) {
        if (name == null || config == null) {
            throw new IllegalArgumentException("name and config are required");
        }
        return new Tealium(name, config);
    }

    public DataSources getDataSources() {
        return dataSources;
    }

    public void trackEvent(String eventName, Map<String, ?> data) {
        track("link", eventName, data);
    }

    public void trackView(String viewName, Map<String, ?> data) {
        track("view", viewName, data);
    }

    private void track(String type, String name, Map<String, ?> data) {
        Map<String, Object> dispatch = new LinkedHashMap<>();
        dispatch.put("tealium_account", config.accountName);
        dispatch.put("tealium_profile", config.profileName);
        dispatch.put("tealium_environment", config.environmentName);
        dispatch.put("tealium_event_type", type);
        if (name != null) {
            dispatch.put("tealium_event", name);
        }
        dispatch.putAll(dataSources.persistentDataSources.getAll());
        if (data != null) {
            dispatch.putAll(data);
        }
        Log.d("Tealium", this.name + " " + dispatch);
    }

    public static final class Config {
        final Application application;
        final String accountName;
        final String profileName;
        final String environmentName;

        private Config(Application application, String accountName, String profileName, String environmentName) {
            this.application = application;
            this.accountName = accountName;
            this.profileName = profileName;
            this.environmentName = environmentName;
        }

        public static Config create(Application application, String accountName, String profileName, String environmentName) {
            return new Config(application, accountName, profileName, environmentName);
        }
    }

    public static final class DataSources {
        private final SharedPreferences persistentDataSources;

        DataSources(SharedPreferences persistentDataSources) {
            this.persistentDataSources = persistentDataSources;
        }

        public SharedPreferences getPersistentDataSources() {
            return persistentDataSources;
        }
    }
}
