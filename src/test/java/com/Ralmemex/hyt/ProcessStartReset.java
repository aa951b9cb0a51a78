package com.Ralmemex.hyt;

import androidx.work.impl.WorkManagerImpl;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric keeps one class loader for the tests of one configuration, so what the app sets up
 * once per process stays set from one test's application to the next. Before each test's
 * application is created this clears WorkManager, which the application sets up and which refuses a
 * second set-up, CryptoUtils' cache of the values read from the app's stores, the device log upload's flag and
 * JobIntentService's work enqueuers, as a new process would start without them (Picasso's singleton is cleared by
 * TestTopHyattApplication, once the main looper that Picasso's class needs exists).
 */
public final class ProcessStartReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        WorkManagerImpl.setDelegate(null);
        // The default instance too, or the next set-up takes it back, bound to the last test's application.
        try {
            java.lang.reflect.Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.Ralmemex.hyt.utils.CryptoUtils.clearCache();
        // The device log upload's single-flight flag, open in a new process (an earlier test's upload, cut
        // off with its application, leaves it shut, and no later batch would be sent).
        com.Ralmemex.resources.HyattBaseApplication.deviceLoggingEnabled = true;
        com.Ralmemex.hyt.hotelsresorts.HotelResortQueries.clearFilters();
        // The mobile key table (opened on the last application's files) and the key manager (its listeners).
        clearStatic(com.Ralmemex.hyt.mobilekey.MobileKeyDatabase.class, "instance");
        clearStatic(com.Ralmemex.hyt.mobilekey.MobileKeyManager.class, "instance");
        // JobIntentService's work enqueuers, each holding the job scheduler of the application that first
        // enqueued its work (a later test's work would go to it, or fail on its other shadow).
        try {
            java.lang.reflect.Field enqueuers = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The local broadcasts' receivers (those of earlier tests' screens), which a new process has none of.
        try {
            java.lang.reflect.Field instance = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            Object broadcasts = instance.get(null);
            for (String field : new String[] {"mReceivers", "mActions"}) {
                java.lang.reflect.Field f = instance.getType().getDeclaredField(field);
                f.setAccessible(true);
                if (broadcasts != null) ((java.util.Map<?, ?>) f.get(broadcasts)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clearStatic(Class<?> type, String field) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
