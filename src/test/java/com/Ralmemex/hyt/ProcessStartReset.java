package com.Ralmemex.hyt;

import androidx.work.impl.WorkManagerImpl;

import com.squareup.picasso.Picasso;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Robolectric keeps one class loader for the tests of one configuration, so what the app sets up
 * once per process stays set from one test's application to the next. Before each test's
 * application is created this clears the two that the application sets up and that refuse a second
 * set-up (WorkManager.initialize and Picasso.setSingletonInstance), as a new process would start
 * without them.
 */
public final class ProcessStartReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        WorkManagerImpl.setDelegate(null);
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Picasso's singleton field moved", e);
        }
    }
}
